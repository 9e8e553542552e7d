package camera.range;

import static androidx.camera.core.DynamicRange.BIT_DEPTH_8_BIT;
import static androidx.camera.core.DynamicRange.BIT_DEPTH_UNSPECIFIED;
import static androidx.camera.core.DynamicRange.ENCODING_HDR_UNSPECIFIED;
import static androidx.camera.core.DynamicRange.ENCODING_HLG;
import static androidx.camera.core.DynamicRange.HDR10_10_BIT;
import static androidx.camera.core.DynamicRange.HDR_UNSPECIFIED_10_BIT;
import static androidx.camera.core.DynamicRange.HLG_10_BIT;
import static androidx.camera.core.DynamicRange.SDR;
import static androidx.camera.core.DynamicRange.UNSPECIFIED;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.UseCaseConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // library code: no need for the app's own start-up
public class DynamicRangeResolverTest {
  static UseCaseConfig<?> preview(DynamicRange range) {
    return new Preview.Builder().setDynamicRange(range).getUseCaseConfig();
  }

  @Test
  public void useCaseRangesResolveToOneRange() {
    Set<UseCaseConfig<?>> configs = new HashSet<>(asList(preview(HDR_UNSPECIFIED_10_BIT), preview(HLG_10_BIT)));
    assertEquals(HLG_10_BIT, DynamicRangeResolver.resolveDynamicRange(configs));
    configs.add(preview(SDR));
    assertNull(DynamicRangeResolver.resolveDynamicRange(configs));
  }

  @Test
  public void unspecifiedPartsYieldAndConflictsGiveNull() {
    assertEquals(HLG_10_BIT, DynamicRangeResolver.merge(
        asList(new DynamicRange(ENCODING_HLG, BIT_DEPTH_UNSPECIFIED), UNSPECIFIED, HDR_UNSPECIFIED_10_BIT)));
    assertNull(DynamicRangeResolver.merge(
        asList(new DynamicRange(ENCODING_HDR_UNSPECIFIED, BIT_DEPTH_UNSPECIFIED), SDR)));
    assertNull(DynamicRangeResolver.merge(asList(HLG_10_BIT, new DynamicRange(ENCODING_HLG, BIT_DEPTH_8_BIT))));
    assertNull(DynamicRangeResolver.merge(asList(HLG_10_BIT, HDR10_10_BIT, UNSPECIFIED)));
    assertNull(DynamicRangeResolver.merge(Collections.emptyList()));
  }
}
