/*
 * Single-method contract for objects that can be cancelled, with cancel returning a boolean.
 */
package cancellation;

public interface Cancellable {
    boolean cancel();
}
