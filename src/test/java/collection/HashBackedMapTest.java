package collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HashBackedMapTest {
  static List<String> keys(HashBackedMap<String, Integer> map) {
    List<String> keys = new ArrayList<>();
    for (Map.Entry<String, Integer> e : map) keys.add(e.getKey());
    return keys;
  }

  @Test
  public void keepsInsertionOrderAndFirstValueThroughChanges() {
    HashBackedMap<String, Integer> map = new HashBackedMap<>();
    map.putIfAbsent("a", 1);
    map.putIfAbsent("b", 2);
    map.putIfAbsent("c", 3);
    assertEquals(Integer.valueOf(1), map.putIfAbsent("a", 9));
    assertEquals(Integer.valueOf(1), map.ceil("a").getValue());

    assertEquals(Integer.valueOf(2), map.remove("b"));
    assertNull(map.ceil("b"));
    assertEquals(List.of("a", "c"), keys(map));

    // entries added while iterating are reached by the same iteration
    List<String> seen = new ArrayList<>();
    for (Map.Entry<String, Integer> e : map) {
      seen.add(e.getKey());
      if (e.getKey().equals("a")) map.putIfAbsent("d", 4);
    }
    assertEquals(List.of("a", "c", "d"), seen);
    // an entry removed before the iteration reaches it is skipped, and the iteration goes on
    seen.clear();
    for (Map.Entry<String, Integer> e : map) {
      seen.add(e.getKey());
      if (e.getKey().equals("a")) map.remove("c");
    }
    assertEquals(List.of("a", "d"), seen);
    map.remove("d");
    map.remove("a");
    assertEquals(List.of(), keys(map));
    assertEquals(0, map.size());
  }
}
