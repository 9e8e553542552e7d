package app.bits;

import static org.junit.Assert.assertEquals;

import app.scan.rss.ValuePair;

import com.google.zxing.common.BitArray;

import java.util.List;

import org.junit.Test;

public class BitSetEncoderTest {
  static String bits(BitArray array) {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < array.getSize(); i++) s.append(array.get(i) ? '1' : '0');
    return s.toString();
  }

  static ValuePair v(int value) {
    return new ValuePair(value, 0);
  }

  @Test
  public void packsTheDataCharactersOfThePairsInto12BitFields() {
    // the first pair gives only its second character; a last pair may lack its second one
    List<ValueTriple> pairs = List.of(new ValueTriple(null, v(19), null), new ValueTriple(v(673), v(16), null),
        new ValueTriple(v(4095), null, null));
    assertEquals("000000010011" + "001010100001" + "000000010000" + "111111111111", bits(BitSetEncoder.encode(pairs)));
  }
}
