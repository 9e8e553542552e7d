/*
 * A Transition that never animates: transition returns false for any resource, and the factory
 * hands out the one shared instance whatever the data source.
 */
package transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition<R> {
  public static final NoTransition<?> NO_TRANSITION = new NoTransition<>();
  public static final TransitionFactory<?> FACTORY = new Factory<>();

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
    // The unchecked cast works because generic types are erased and the shared factory holds no
    // value of type R.
    return (TransitionFactory<R>) FACTORY;
  }

  @Override
  public boolean transition(Object currentResource, Callback adapter) {
    return false;
  }

  public static class Factory<R> implements TransitionFactory<R> {
    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      return (Transition<R>) NO_TRANSITION;
    }
  }
}
