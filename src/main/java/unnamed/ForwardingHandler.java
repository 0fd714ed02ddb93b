/*
 * Message handler that passes every received message unchanged to the target given at
 * construction.
 */
package unnamed;

public final class ForwardingHandler extends MessageHandler {
    final MessageTarget target;

    public ForwardingHandler(MessageTarget target) {
        this.target = target;
    }

    @Override
    protected void handleMessage(HandlerMessage message) {
        this.target.dispatch(message);
    }
}
