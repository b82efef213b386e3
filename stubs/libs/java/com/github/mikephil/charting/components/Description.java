// Stand-in for MPAndroidChart (not served): a chart's description; it has no text here, so it draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
