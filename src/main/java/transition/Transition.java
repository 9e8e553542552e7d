/*
 * Contract for a transition on a resource of type R, given a Callback, returning a boolean.
 */
package transition;

public interface Transition<R> {
  interface Callback {
    
  }

  boolean transition(R R, Callback adapter);
}
