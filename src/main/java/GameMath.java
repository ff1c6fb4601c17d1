/**
 * Integer helpers for testing whether two rectangles overlap and for ordering a few values by
 * size.
 */
class GameMath
{
  public GameMath()
  {
  }

  public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
  {
    boolean hit = false;
    // The comparisons are strict, so boxes that only share an edge, such as x1 0, w1 5 against x2
    // 5, do not overlap.
    if (x1 < x2 + w2 && x1 + w1 > x2 && y1 < y2 + h2 && y1 + h1 > y2)
    {
      hit = true;
    }
    return hit;
  }

  // Fills the four ranks with indices of values in ascending order; values is overwritten.
  public static void rankIndices(int[] values, int[] ranks)
  {
    for (int rank = 3; rank >= 0; rank--)
    {
      int best = indexOfMax(values);
      // -999 removes the chosen entry from later passes, so inputs must exceed -999; ties go to
      // the lower index.
      values[best] = -999;
      ranks[rank] = best;
    }
  }

  public static int indexOfMax(int[] values)
  {
    int index = 0;
    int max = values[0];
    for (int k = 1; k < values.length; k++)
    {
      if (values[k] > max)
      {
        max = values[k];
        index = k;
      }
    }
    return index;
  }
}
