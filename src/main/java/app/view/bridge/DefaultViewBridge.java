/*
 * Concrete BaseBridge subclass that adds nothing to what it inherits.
 */
package app.view.bridge;

public class DefaultViewBridge extends BaseBridge {
}
