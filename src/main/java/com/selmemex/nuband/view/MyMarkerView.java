/*
 * MPAndroidChart marker that shows the highlighted entry's value above its x label, formatted by
 * one of three flag modes. normal shows the value cut to an int with the label at the entry's x
 * index, sleep shows a localized word for values 0 and 2, and month shows the value with the label
 * one index earlier. The offsets centre the marker horizontally and lift it by its own height.
 */
package com.selmemex.nuband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selmemex.nuband_everlast.R;

import java.util.List;

public class MyMarkerView extends MarkerView {
    public final static String normal = "normal";
    public final static String sleep = "sleep";
    public final static String month = "month";
    private TextView tvContent;
    /**
     * X-axis labels, looked up by the entry's x index.
     */
    private List<String> list;
    private Context context;
    /**
     * Compared with equals against normal, sleep and month; any other value leaves the text
     * unchanged.
     */
    private String flag;

    public MyMarkerView(Context context, List<String> xValues, String flag) {
        super(context, R.layout.markview);
        this.context = context;
        this.list = xValues;
        this.flag = flag;
        tvContent = (TextView) findViewById(R.id.myMarkView);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (flag.equals(normal))
            tvContent.setText((int)e.getVal() + "\n" + list.get(e.getXIndex()));
        else if(flag.equals(sleep)){
            // Only 0 and 2 are handled; any other value keeps whatever text was shown before.
            if(e.getVal()==0){
                tvContent.setText(context.getResources().getString(R.string.awake) + "\n" + list.get(e.getXIndex()));
            }else if(e.getVal()==2){
                tvContent.setText(context.getResources().getString(R.string.Deep_Without_Blank) + "\n" + list.get(e.getXIndex()));
            }
        }
        else if(flag.equals(month)){
            // Month labels are shifted by one: x index 3 with value 12.7 shows "12" and
            // list.get(2).
            tvContent.setText((int)e.getVal() + "\n" + list.get(e.getXIndex()-1));
        }


    }

    @Override
    public int getXOffset() {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {
        // take the horizontal offset into consideration
        canvas.translate(posx + getXOffset(), 0);
        // Only the x axis is shifted before drawing, and posy is not used here; translating back
        // restores the canvas for the chart's later drawing.
        draw(canvas);
        canvas.translate(-(posx + getXOffset()), 0);
    }

}
