package app.scan.rss;

public final class RssMath {

	/**
	 * Binomial coefficient C(outOf, number). It divides while multiplying to keep the int small.
	 * For example, combinations(5, 2) multiplies 5, 4 and divides by 1, 2, giving 10.
	 */
	public static int combinations(final int outOf, final int number) {
		final int vals = outOf - number;
		int larger = Math.max(number, vals);
		int smaller = Math.min(number, vals);

		int result = 1, divisor = 1;
		int i = outOf;

		while (i > larger) {
			result *= i;
			if (divisor <= smaller) {
				result /= divisor;
				divisor++;
			}
			i--;
		}

		// divide out the remaining factors of the smaller factorial
		while (divisor <= smaller) {
			result /= divisor;
			divisor++;
		}
		return result;
	}

	/**
	 * Ranks a width pattern among all patterns with the same total and element count, skipping
	 * widths above maxWidth and, when noNarrow, patterns without a one-module element.
	 */
	public static int getRSSvalue(final int[] widths, final int maxWidth, final boolean noNarrow) {
		int n = 0;

		for (final int width : widths) {
			n += width;
		}

		final int elements = widths.length;
		int v = 0;
		int narrowMask = 0;

		for (int i = 0; i < elements - 1; i++) {
			final int bit = 1 << i;
			narrowMask |= bit;
			int j = 1;
			for (; j < widths[i]; j++) {
				final int rest = n - j;
				// ways to split the remaining modules among the remaining elements
				int count = combinations(rest - 1, elements - i - 2);

				if (noNarrow && narrowMask == 0) {
					// remove splits in which every remaining element is at least two modules wide
					if (rest - (elements - i - 1) >= elements - i - 1) {
						count -= combinations(rest - (elements - i), elements - i - 2);
					}
				}
				if (elements - i - 1 > 1) {
					int tooWide = 0;
					// remove splits in which an element is wider than maxWidth
					for (int firstWidth = rest - (elements - i - 2); firstWidth > maxWidth; firstWidth--) {
						tooWide += combinations(rest - firstWidth - 1, elements - i - 3);
					}
					count -= tooWide * (elements - 1 - i);
				} else if (rest > maxWidth) {
					count--;
				}
				v += count;
				narrowMask &= ~bit;
			}
			// After the inner loop j equals widths[i], so this removes that element's modules from
			// the remaining total.
			n -= j;
		}
		return v;
	}
}
