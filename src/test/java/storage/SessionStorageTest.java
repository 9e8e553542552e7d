package storage;

import static com.bravemex.core.persistence.PersistenceManagerTest.typesOf;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bravemex.core.Session;
import com.google.protobuf.ByteString;

import eventbatch.BatchConfig;
import eventbatch.BatchStorageFactory;
import eventbatch.EventBatch;
import eventbatch.InMemoryBatchStorage;
import eventbatch.PendingBatches;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;

import lr.Shared;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SessionStorageTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  final Session session = new Session("S", 1);

  static Shared.Event event(int type, int size) {
    return Shared.Event.newBuilder().setType(type).setData(ByteString.copyFrom(new byte[size])).build();
  }

  @Test
  public void restartReloadsPendingBatchesAndTrashesEmptyAndOrphanFiles() throws Exception {
    SessionStorage storage = new SessionStorageFactory(tmp.getRoot()).createInstance();
    DiskBatchStorage disk = new DiskBatchStorage(storage);
    EventBatch written = disk.createBatch(new BatchConfig(session, 7));
    written.addEvent(event(1, 10));
    written.addEvent(event(2, 10));
    written.close();
    disk.createBatch(new BatchConfig(session, 8)); // opened, never written
    new File(storage.getSessionsFolder(), "orphan").createNewFile();
    File bad = new File(storage.getSessionsFolder(), "bad");
    bad.createNewFile();
    try (FileOutputStream out = new FileOutputStream(storage.findMetadataFile(bad))) {
      out.write("no batch id".getBytes(StandardCharsets.UTF_8));
    }

    DiskBatchStorage reopened = new DiskBatchStorage(new SessionStorageFactory(tmp.getRoot()).createInstance());
    List<EventBatch> loaded = new ArrayList<>();
    for (BatchConfig config : reopened.findPendingBatchIDs()) {
      loaded.add(reopened.loadPendingBatch(config));
    }
    assertEquals(2, loaded.size());
    List<EventBatch> pending = new PendingBatches(loaded).getBatches();
    assertEquals(1, pending.size());
    EventBatch batch = pending.get(0);
    assertEquals(new BatchConfig(session, 7), batch.config);
    assertEquals(asList(1, 2), typesOf(batch));
    assertThrows(IOException.class, () -> batch.addEvent(event(3, 1)));
    // empty batch + metadata, orphan, bad + metadata
    assertEquals(5, storage.getTrashFolder().list().length);
  }

  @Test
  public void fileBatchUploadSurvivesPartialWrites() throws Exception {
    SessionStorage storage = new SessionStorageFactory(tmp.getRoot()).createInstance();
    EventBatch batch = new DiskBatchStorage(storage).createBatch(new BatchConfig(session, 0));
    batch.addEvent(event(1, 5000));
    batch.addEvent(event(2, 3000));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    batch.transferTo(new WritableByteChannel() { // takes at most 7 bytes a call
      @Override public int write(ByteBuffer src) {
        int n = Math.min(7, src.remaining());
        for (int i = 0; i < n; i++) out.write(src.get());
        return n;
      }
      @Override public boolean isOpen() { return true; }
      @Override public void close() {}
    });
    assertEquals(batch.byteLength(), out.size());
    ByteArrayOutputStream expected = new ByteArrayOutputStream();
    expected.write(EventBatch.encodeEvent(event(1, 5000)));
    expected.write(EventBatch.encodeEvent(event(2, 3000)));
    assertArrayEquals(expected.toByteArray(), out.toByteArray());
  }

  static boolean accepts(boolean crash, long bytes, double fraction) {
    File dir = new File(".");
    try {
      if (crash) {
        new CrashFileSystem(dir) {
          @Override public long getApproximateAvailableBytes() { return bytes; }
          @Override public double getApproximateAvailablePercent() { return fraction; }
        }.checkStorageAvailability(100, 0.15);
      } else {
        new SessionFileSystem(dir, dir) {
          @Override public long getApproximateAvailableBytes() { return bytes; }
          @Override public double getApproximateAvailablePercent() { return fraction; }
        }.checkStorageAvailability(100, 0.15);
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  @Test
  public void spaceGuardRejectsAtOrBelowEitherMinimum() {
    for (boolean crash : new boolean[] {false, true}) {
      assertTrue(accepts(crash, 101, 0.16));
      assertFalse(accepts(crash, 100, 0.5));
      assertFalse(accepts(crash, 5000, 0.15));
      assertFalse(accepts(crash, 5000, 0.1));
    }
  }

  @Test
  public void factoryFallsBackToMemoryAndEmptiesTrash() throws Exception {
    BatchStorageFactory factory = new BatchStorageFactory();
    File base = tmp.newFolder("logs");
    assertTrue(factory.createEventBatchCreatorInstance(base, () -> false) instanceof InMemoryBatchStorage);
    assertTrue(factory.createEventBatchCreatorInstance(tmp.newFile("not-a-folder"), () -> true)
        instanceof InMemoryBatchStorage);

    File trashed = new File(new File(base, "trash"), "old");
    trashed.getParentFile().mkdirs();
    trashed.createNewFile();
    factory.createEventBatchCreatorInstance(base, () -> true); // disk or memory, by free space
    for (int i = 0; i < 100 && trashed.exists(); i++) Thread.sleep(50);
    assertFalse(trashed.exists());
  }

  @Test
  public void crashReportsAreCreatedReadAndDeleted() throws Exception {
    CrashReportStore store = new CrashFileSystem(tmp.getRoot());
    File report = store.createCrashReport();
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < 300; i++) text.append("Ausnahme \u00e9\u20ac ").append(i).append('\n');
    try (FileOutputStream out = new FileOutputStream(report)) {
      out.write(text.toString().getBytes(StandardCharsets.UTF_8));
    }
    assertArrayEquals(new File[] {report}, store.getPendingCrashReports());
    assertEquals(text.toString(), store.readFile(report));
    store.sendToTrash(report);
    assertEquals(0, store.getPendingCrashReports().length);
    assertThrows(IOException.class, () -> store.sendToTrash(report));
  }
}
