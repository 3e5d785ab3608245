/*
 * Contract for resolvers that report a definition and resolve an input given a suspend callback.
 */
package unnamed;

public interface ExpressionResolver {

    DefinitionInfo getDefinition();

    Object resolve(ResolverInput input, SuspendCallback callback);
}
