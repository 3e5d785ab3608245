/*
 * Callable script function that captures a defining scope, a list of parameter names and a list of
 * body statements. On each call it makes a child of the captured scope and binds every parameter
 * to the matching argument, evaluated in the caller's scope. It then runs the body statements in
 * order in the child scope until one yields a return value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LambdaFunction extends CallableValue {

    public final ArrayList paramNames;

    public final ArrayList body;

    public final Scope scope;

    @Override
    public final ScriptValue invoke(Scope evaluationScope, List args) {
        Scope scopeVar = this.scope;

        // A new child scope is made on every call, so the parameter bindings go into it rather
        // than into the captured scope.
        Scope functionScopeVar = scopeVar.createChild();
        int i = 0;
        Evaluator interpreterVar = (Evaluator) functionScopeVar.evaluator;
        int i2 = 0;
        UndefinedValue undefined = ScriptValue.UNDEFINED;
        while (true) {
            ArrayList paramNamesVar = this.paramNames;

            // Arguments beyond the parameter count are ignored and missing ones bind to UNDEFINED;
            // for example, with params (a, b) and one argument, a gets the evaluated argument and
            // b gets UNDEFINED.
            if (i < paramNamesVar.size()) {
                if (i < args.size()) {
                    String name = (String) paramNamesVar.get(i);
                    ScriptValue param = (ScriptValue) args.get(i);
                    // Each argument is evaluated in the caller's scope with the caller's
                    // evaluator, not the function's, so it resolves names where the call was made.
                    functionScopeVar.define(name, ((Evaluator) evaluationScope.evaluator).evaluate(evaluationScope, param));
                }

                else {
                    functionScopeVar.define((String) paramNamesVar.get(i), undefined);
                }
                i++;
            } else {
                break;
            }
        }

        ArrayList bodyVar = this.body;
        int bodyVarSize = bodyVar.size();

        while (i2 < bodyVarSize) {
            ScriptValue obj = (ScriptValue) bodyVar.get(i2);
            i2++;
            ScriptValue stmt = obj;
            ScriptValue result = interpreterVar.evaluate(functionScopeVar, stmt);

            // A pending result triggers exactly one more evaluation of the same statement; a
            // second pending result is not retried.
            if (result instanceof PendingValue) {
                result = interpreterVar.evaluate(functionScopeVar, stmt);
            }

            // The first ReturnValue ends the call and unwraps its value; running past the last
            // statement yields UNDEFINED.
            if (result instanceof ReturnValue) {
                return ((ReturnValue) result).value;
            }
        }

        return undefined;
    }

    @Override
    public final ScriptValue copy() {
        return new LambdaFunction(this);
    }

    /**
     * Copies the parameter and body lists into new lists, but shares the captured scope and the
     * statement objects themselves.
     */
    public LambdaFunction(LambdaFunction source) {
        super(source.name);
        this.paramNames = new ArrayList(source.paramNames.size());
        this.paramNames.addAll(source.paramNames);
        this.body = new ArrayList(source.body.size());
        this.body.addAll(source.body);
        this.scope = source.scope;
    }

    public LambdaFunction(String str, ArrayList paramValues, List bodyVar, Scope scope2) {
        super(str);
        this.paramNames = new ArrayList();
        this.scope = scope2;
        if (!paramValues.isEmpty()) {
            int size = paramValues.size();
            int i = 0;
            while (i < size) {
                Object param = paramValues.get(i);
                i++;
                // Each parameter value is turned into its string form, which becomes the name
                // bound on each call.
                this.paramNames.add(((ScriptValue) param).stringValue());
            }
        }

        this.body = new ArrayList(bodyVar);
    }
}
