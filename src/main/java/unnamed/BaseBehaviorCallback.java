/*
 * Abstract callback that adds nothing to CallbackBase; subclasses supply all behavior.
 */
package unnamed;

public abstract class BaseBehaviorCallback extends CallbackBase {}
