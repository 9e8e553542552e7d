package com.bravemex.core.persistence;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.RecordingServer;

import com.bravemex.core.Session;

import eventbatch.EventBatchManager;
import eventbatch.InMemoryBatchStorage;
import eventbatch.PendingBatches;

import java.util.ArrayList;

import lr.Shared;

import org.junit.Test;

public class UploaderTest {
  @Test
  public void anUploadThatFailsKeepsItsBatchesForTheNextOne() throws Exception {
    Session a = new Session("A", 0);
    PersistenceManager pm = new PersistenceManager(a, new PendingBatches(new ArrayList<>()),
        new EventBatchManager(a, new InMemoryBatchStorage(), 0));
    pm.addEvent(PersistenceManagerTest.event(1));
    pm.flush();
    RecordingServer gone = RecordingServer.start(0);
    gone.stop();
    assertEquals(0, new Uploader(pm, gone.baseUrl()).upload());
    assertEquals(1, pm.getBatches().size());

    pm.addEvent(PersistenceManagerTest.event(2));
    pm.flush();
    RecordingServer server = RecordingServer.start(0);
    try {
      assertEquals(1, new Uploader(pm, server.baseUrl()).upload()); // the kept batch and the new one, merged
      RecordingServer.Batch batch = server.batches().get(0);
      assertEquals("A/0", batch.session());
      assertEquals(asList(1, 2), batch.events().stream().map(Shared.Event::getType).toList());
      assertTrue(pm.getBatches().isEmpty());
    } finally {
      server.stop();
    }
  }
}
