package app.scan.rss;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RssMathTest {
  /** All patterns of widths 1..maxWidth summing to the total, in lexicographic order. */
  static void patterns(int[] widths, int i, int left, int maxWidth, boolean noNarrow, List<int[]> out) {
    if (i == widths.length) {
      boolean narrow = false;
      for (int w : widths) narrow |= w == 1;
      if (left == 0 && (narrow || !noNarrow)) out.add(widths.clone());
      return;
    }
    for (int w = 1; w <= Math.min(maxWidth, left); w++) {
      widths[i] = w;
      patterns(widths, i + 1, left - w, maxWidth, noNarrow, out);
    }
  }

  @Test
  public void valueIsTheRankOfTheWidthPatternAmongValidOnes() {
    // {modules, elements, widest} as in RSS character groups
    int[][] groups = {{12, 4, 8}, {10, 4, 6}, {8, 4, 4}, {13, 4, 7}, {17, 8, 7}, {5, 4, 2}};
    for (int[] g : groups) {
      for (boolean noNarrow : new boolean[] {false, true}) {
        List<int[]> all = new ArrayList<>();
        patterns(new int[g[1]], 0, g[0], g[2], noNarrow, all);
        for (int rank = 0; rank < all.size(); rank++) {
          assertEquals(Arrays.toString(all.get(rank)) + " noNarrow=" + noNarrow,
              rank, RssMath.getRSSvalue(all.get(rank), g[2], noNarrow));
        }
      }
    }
  }
}
