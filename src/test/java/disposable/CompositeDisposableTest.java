package disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.reactivex.exceptions.CompositeException;
import io.reactivexport.disposables.Disposable;

import org.junit.Test;

public class CompositeDisposableTest {
  static class Item implements Disposable {
    final boolean fails;
    boolean disposed;
    Item(boolean fails) { this.fails = fails; }
    @Override public void dispose() {
      disposed = true;
      if (fails) throw new IllegalStateException("dispose failed");
    }
    @Override public boolean isDisposed() { return disposed; }
  }

  @Test
  public void disposesItsItemsTogetherAndLateOnesAtOnce() {
    CompositeDisposable group = new CompositeDisposable();
    Item kept = new Item(false), deleted = new Item(false), removed = new Item(false);
    group.add(kept);
    group.add(deleted);
    group.add(removed);
    assertTrue(group.delete(deleted));
    assertFalse(deleted.disposed);
    assertTrue(group.remove(removed));
    assertTrue(removed.disposed);

    group.dispose();
    assertTrue(kept.disposed);
    assertFalse(deleted.disposed);

    Item late = new Item(false);
    assertFalse(group.add(late));
    assertTrue(late.disposed);
  }

  @Test
  public void everyItemIsDisposedAndTheFailuresAreReportedTogether() {
    CompositeDisposable group = new CompositeDisposable();
    Item first = new Item(true), second = new Item(true), third = new Item(false);
    group.add(first);
    group.add(second);
    group.add(third);
    try {
      group.dispose();
      fail();
    } catch (CompositeException e) {
      assertEquals(2, e.size());
    }
    assertTrue(third.disposed);
  }
}
