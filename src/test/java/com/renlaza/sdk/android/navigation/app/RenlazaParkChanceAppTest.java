package com.renlaza.sdk.android.navigation.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.renlaza.sdk.android.navigation.RenlazaLayersLoader;
import com.renlaza.sdk.android.navigation.model.BestAreaLayer;
import com.renlaza.sdk.android.navigation.model.LayersModel;
import com.renlaza.sdk.android.navigation.model.RenlazaHeatmapLayer;
import com.renlaza.sdk.android.navigation.model.RenlazaLayer;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // SDK code: no need for the app's own start-up
public class RenlazaParkChanceAppTest {
  @Test
  public void bestAreaLayerComesFromTheBackendForTheDestination() throws Exception {
    List<String> requests = new CopyOnWriteArrayList<>();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/api/layers/bestarea", exchange -> {
      requests.add(exchange.getRequestURI().getQuery());
      requests.add(exchange.getRequestHeaders().getFirst("Ocp-Apim-Subscription-Key"));
      byte[] body = ("{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\","
          + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[4.76,52.309]},\"properties\":{}}]}").getBytes(UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try {
      Intent intent = new Intent()
          .putExtra(RenlazaOptions.RENLAZA_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/api")
          .putExtra(RenlazaOptions.RENLAZA_API_KEY, "test-key")
          .putExtra(RenlazaOptions.DESTINATION, "52.309,4.76");
      RenlazaParkChanceApp app = new RenlazaParkChanceApp();
      app.restoreState(intent, RuntimeEnvironment.getApplication());

      List<Object> results = new CopyOnWriteArrayList<>();
      app.getLayersLoader().loadBestAreaLayer(2, new RenlazaLayersLoader.FeaturesCallback() {
        @Override public void onFeaturesLoaded(FeatureCollection features) { results.add(features); }
        @Override public void onFeaturesNotLoaded() { results.add("not loaded"); }
      });
      for (int i = 0; i < 500 && results.isEmpty(); i++) {
        Thread.sleep(10);
        ShadowLooper.idleMainLooper();
      }
      FeatureCollection features = (FeatureCollection) results.get(0);
      assertEquals(4.76, ((Point) features.features().get(0).geometry()).longitude(), 0);
      assertTrue(requests.get(0), requests.get(0).contains("destination=52.309,4.76"));
      assertEquals("test-key", requests.get(1));
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void onlyTheNewestLayerOfEachKindIsPassedOn() {
    LayersModel layers = new LayersModel(RuntimeEnvironment.getApplication()); // its rules hold the heat map only
    layers.restoreState(new Intent().putExtra(RenlazaOptions.RENLAZA_URL, "http://127.0.0.1:1/api"));
    List<RenlazaLayer> passedOn = new ArrayList<>();
    layers.getLayersDataMerger().observeForever(passedOn::add);
    RenlazaHeatmapLayer older = new RenlazaHeatmapLayer(), newer = new RenlazaHeatmapLayer();
    BestAreaLayer bestArea = new BestAreaLayer();
    layers.addLayersSource(older);
    layers.addLayersSource(bestArea); // as RenlazaHelper loads them with heat map and best area on
    layers.addLayersSource(newer); // a reload, e.g. after the map moved, before the first load answered

    older.setValue(FeatureCollection.fromFeatures(new Feature[0]));
    bestArea.setValue(FeatureCollection.fromFeatures(new Feature[0]));
    newer.setValue(FeatureCollection.fromFeatures(new Feature[0]));
    assertEquals(Arrays.asList(bestArea, newer), passedOn);
  }
}
