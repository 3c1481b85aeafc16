// Replacement for an emoji set provider of the emoji library (not served); see VariantAction.
package actions;

import variants.VariantAction;

public class Action extends VariantAction {
    public Action(int variant) {
        super(variant);
    }
}
