package com.zalvadex.mobile.android.driver;

/**
 * The styleables that views of this package read as R.styleable, by their literal attribute ids
 * (res/values/public.xml pins each attribute read to its id).
 */
public final class R {
  private R() {
  }

  /**
   * Arrays of attribute resource ids. Each array lists its ids in ascending order.
   */
  public static final class styleable {
    /**
     * A value is read back by its position in the array. Inserting or reordering an id shifts the
     * index of every later entry in that array.
     */
    public static final int[] attrsSingle = new int[] { 2130970407 };

    public static final int[] attrsPair = new int[] { 2130969124, 2130969327 };

    public static final int[] attrsTriple = new int[] { 2130969392, 2130969608, 2130970413 };

    public static final int[] attrsOctet = new int[] { 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492 };

    public static final int[] attrsLarge = new int[] { 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712 };

    /**
     * Not one contiguous run: the ids jump after 2130969809 and after 2130970040. Entries therefore
     * cannot be rebuilt from a start id and a count.
     */
    public static final int[] attrsMedium = new int[] { 2130969806, 2130969807, 2130969808, 2130969809, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970040, 2130970395, 2130970396, 2130970397, 2130970398, 2130970399, 2130970400, 2130970401, 2130970402, 2130970422 };

    public static final int[] attrsDuo = new int[] { 2130969896, 2130969901 };

    public static final int[] attrsDozen = new int[] { 2130969929, 2130969940, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969970 };

    public static final int[] attrsLone = new int[] { 2130970018 };

    public static final int[] attrsNonet = new int[] { 2130970001, 2130970002, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009 };

    public static final int[] attrsQuintet = new int[] { 2130968653, 2130969293, 2130969346, 2130969810, 2130969811 };

    public static final int[] attrsQuad = new int[] { 2130970380, 2130970381, 2130970382, 2130970383 };

    public static final int[] attrsUnit = new int[] { 2130970385 };

    /** Positions in attrsNonet, read by the bar chart. */
    public static final int attrsNonet_barFillColor = 0;
    public static final int attrsNonet_barHighlightFillColor = 1;
    public static final int attrsNonet_barHighlightStrokeColor = 2;
    public static final int attrsNonet_barSpacing = 3;
    public static final int attrsNonet_barStrokeColor = 4;
    public static final int attrsNonet_barStrokeWidth = 5;
    public static final int attrsNonet_barWidth = 6;
    public static final int attrsNonet_layoutType = 7;
    public static final int attrsNonet_legend_text_size = 8;
  }
}
