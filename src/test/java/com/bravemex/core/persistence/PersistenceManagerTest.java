package com.bravemex.core.persistence;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bravemex.core.Session;
import com.google.protobuf.ByteString;

import eventbatch.BatchConfig;
import eventbatch.EventBatch;
import eventbatch.EventBatchManager;
import eventbatch.InMemoryBatchStorage;
import eventbatch.MergedEventBatch;
import eventbatch.PendingBatches;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;

import lr.Shared;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import storage.DiskBatchStorage;
import storage.SessionFileSystem;
import storage.SessionStorage;
import storage.SessionStorageFactory;

public class PersistenceManagerTest {
  static final long MiB = 1 << 20;
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  final Session a = new Session("A", 0), b = new Session("B", 0);
  final List<EventBatch> cleaned = new ArrayList<>();

  static Shared.Event event(int type) {
    return Shared.Event.newBuilder().setType(type).setTimestamp(1000L + type)
        .setData(ByteString.copyFromUtf8("payload " + type)).build();
  }

  /** Event types read back, in order, from what the batch uploads. */
  public static List<Integer> typesOf(EventBatch batch) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    batch.transferTo(Channels.newChannel(out));
    InputStream in = new ByteArrayInputStream(out.toByteArray());
    List<Integer> types = new ArrayList<>();
    for (Shared.Event.Builder e = Shared.Event.newBuilder(); e.mergeDelimitedFrom(in); e = Shared.Event.newBuilder()) {
      types.add(e.build().getType());
    }
    return types;
  }

  /** A batch of a given size whose cleanup fails, as on a broken disk. */
  EventBatch sized(Session session, long length) {
    return new EventBatch(new BatchConfig(session, 0)) {
      @Override public void saveEvent(Shared.Event event) {}
      @Override public long byteLength() { return length; }
      @Override public void transferTo(WritableByteChannel channel) {}
      @Override public void cleanup() throws IOException {
        cleaned.add(this);
        throw new IOException("disk gone");
      }
    };
  }

  PersistenceManager inMemory(EventBatch... pending) {
    return new PersistenceManager(a, new PendingBatches(new ArrayList<>(asList(pending))),
        new EventBatchManager(a, new InMemoryBatchStorage(), 0));
  }

  @Test
  public void eventsArePersistedPerSessionAndUploadedInOrder() throws Exception {
    SessionStorage storage = new SessionStorageFactory(tmp.getRoot()).createInstance();
    PersistenceManager pm = new PersistenceManager(a, new PendingBatches(new ArrayList<>()),
        new EventBatchManager(a, new DiskBatchStorage(storage), 0));
    pm.addEvent(event(1));
    pm.flush();
    pm.flush(); // nothing new: no empty batch is queued
    pm.addEvent(event(2));
    pm.setNewSession(b); // queues session A's open batch
    pm.addEvent(event(3));
    pm.flush();
    assertEquals(3, pm.getBatches().size());

    EventBatch upload = pm.getNextBatchForUpload();
    assertTrue(upload.session.isSameSession(a));
    assertEquals(asList(1, 2), typesOf(upload));
    pm.purgeBatch(upload);
    assertEquals(4, storage.getTrashFolder().list().length); // two batch files, two metadata files

    EventBatch next = pm.getNextBatchForUpload();
    assertTrue(pm.isForCurrentSession(next));
    assertEquals(asList(3), typesOf(next));
  }

  @Test
  public void uploadMergesConsecutiveBatchesOfOneSessionUpTo10MiB() {
    EventBatch a1 = sized(a, 6 * MiB), a2 = sized(new Session("A", 1), 4 * MiB - 1),
        a3 = sized(a, 1), a4 = sized(a, 1);
    PersistenceManager pm = inMemory(a1, a2, a3, a4);
    EventBatch upload = pm.getNextBatchForUpload();
    assertEquals(asList(a1, a2, a3), ((MergedEventBatch) upload).getBatches());
    assertEquals(10 * MiB, upload.byteLength());
    pm.purgeBatch(upload); // each wrapped batch leaves the queue although its cleanup fails
    assertEquals(asList(a1, a2, a3), cleaned);
    assertEquals(asList(a4), pm.getBatches());
    assertEquals(1, pm.batches.getPendingBatchesByteLength());

    EventBatch big = sized(a, 11 * MiB), six = sized(a, 6 * MiB);
    assertSame(big, inMemory(big, sized(a, 1)).getNextBatchForUpload());
    assertSame(six, inMemory(six, sized(a, 5 * MiB), sized(a, 1)).getNextBatchForUpload());
    EventBatch first = sized(a, 1);
    assertSame(first, inMemory(first, sized(b, 1), sized(a, 1)).getNextBatchForUpload());
    assertNull(inMemory().getNextBatchForUpload());
  }

  @Test
  public void inMemoryRecorderStopsPast50MiBPending() throws Exception {
    PersistenceManager pm = inMemory(sized(b, 50 * MiB));
    pm.addEvent(event(1));
    pm.flush();
    assertThrows(IOException.class, () -> pm.addEvent(event(2)));

    SessionStorage storage = new SessionStorageFactory(tmp.getRoot()).createInstance();
    new PersistenceManager(a, new PendingBatches(asList(sized(b, 60 * MiB))),
        new EventBatchManager(a, new DiskBatchStorage(storage), 0)).addEvent(event(1));
  }

  @Test
  public void purgeSessionDropsItsOpenAndPendingBatchesOnly() throws Exception {
    EventBatch a1 = sized(a, 1), b1 = sized(b, 1), a2 = sized(new Session("A", 2), 1);
    PersistenceManager pm = inMemory(a1, b1, a2);
    pm.addEvent(event(1));
    pm.purgeSession(a);
    assertEquals(asList(b1), pm.getBatches());
    assertEquals(asList(a1, a2), cleaned);
    assertNull(pm.eventBatchCreator.getCurrentBatch());
  }

  @Test
  public void storageFailuresShutDownTheRecorder() {
    File gone = new File(tmp.getRoot(), "gone");
    PersistenceManager pm = new PersistenceManager(a, new PendingBatches(new ArrayList<>()),
        new EventBatchManager(a, new DiskBatchStorage(new SessionFileSystem(gone, gone)), 0));
    assertThrows(IOException.class, () -> pm.addEvent(event(1)));
    assertNull(pm.eventBatchCreator.getCurrentBatch());
    Uploader.ShutdownException e =
        assertThrows(Uploader.ShutdownException.class, () -> pm.setNewSession(b));
    assertEquals("persistenceError", e.getMessage());
  }
}
