package unnamed;

/**
 * Delegates to the first factory that supports the type, so array order decides ties.
 */
public final class MessageInfoFactoryGroup implements MessageInfoSource {
   public MessageInfoSource[] factories;

   @Override
   public final MessageMetadata createMessageInfo(Class messageType) {
      MessageInfoSource[] factories = this.factories;
      int count = factories.length;

      for(int i = 0; i < count; ++i) {
         MessageInfoSource factory = factories[i];
         if (factory.isSupported(messageType)) {
            return factory.createMessageInfo(messageType);
         }
      }

      // Reached only when no factory accepts the type.
      throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
   }

   @Override
   public final boolean isSupported(Class messageType) {
      MessageInfoSource[] factories = this.factories;
      int count = factories.length;

      for(int i = 0; i < count; ++i) {
         if (factories[i].isSupported(messageType)) {
            return true;
         }
      }

      return false;
   }
}
