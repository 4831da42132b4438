/*
 * Shows a donut chart and counters summarizing practice progress for one subject, using list sizes
 * from the QuestionUtil singleton. initView reads the subject extra from the launching intent and
 * configures the chart once. initData then sizes three lists for that subject and turns them into
 * pie slices plus count and percentage text. setData attaches the slices with a fixed color for
 * each position. initData depends on subject and the chart setup from initView already being in
 * place.
 */
package com.alsavo.android.view.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.alsavo.android.R;
import com.alsavo.android.model.util.QuestionUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class QuestionChartActivity extends BaseActivity implements OnChartValueSelectedListener {

    @BindView(R.id.pie_chart)
    PieChart mChart;
    @BindView(R.id.right_count)
    TextView rightCTV;
    @BindView(R.id.right_percent)
    TextView rightPTV;
    @BindView(R.id.wrong_count)
    TextView wrongCTV;
    @BindView(R.id.wrong_percent)
    TextView wrongPTV;
    @BindView(R.id.already_count)
    TextView alreadyCTV;
    @BindView(R.id.already_percent)
    TextView alreadyPTV;
    /**
     * Subject number from the intent: 1 selects the subject1 lists in initData, and any other
     * value selects the subject4 lists.
     */
    private int subject;

    @Override
    protected int getLayout() {
        return R.layout.activity_question_chart;
    }

    @Override
    protected void initView() {
        setTitle("练习统计");
        // Bundle.getInt returns 0 when the key is absent, and 0 falls into the subject4 branch of
        // initData.
        subject = getIntent().getExtras().getInt("subject");
        initChart();
    }

    /**
     * Configures chart appearance and touch behavior only; no data is attached here. The
     * transparent ring at 48 is drawn just outside the hole at 45, both as percentages of the pie
     * radius, with an alpha of 110 out of 255.
     */
    private void initChart() {

        mChart.setUsePercentValues(true);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleColor(getResources().getColor(R.color.main_color));
        mChart.setTransparentCircleAlpha(110);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setHoleRadius(45f);
        mChart.setTransparentCircleRadius(48f);
        mChart.setDrawCenterText(true);
        mChart.setNoDataText("暂无统计");

        mChart.setUsePercentValues(true);

        // enable rotation of the chart by touch
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
    }

    @Override
    protected void initData() {
        List<PieEntry> entries = new ArrayList<PieEntry>();
        // Both branches do the same math on different lists. total is the sum of all three list
        // sizes, so the three entries are fractions summing to 1; for example, sizes 50
        // (nopdSize), 30 (right) and 20 (wrong) give a total of 100 and entries 0.5, 0.3 and 0.2.
        if (subject ==1){
            // total is a float, so the divisions below are floating point; integer division would
            // truncate each fraction to 0.
            float total = QuestionUtil.getInstance().getSubject1List().size()
                    +QuestionUtil.getInstance().getSubject1RightList().size()+
                    QuestionUtil.getInstance().getSubject1WrongList().size();
            int rightSize = QuestionUtil.getInstance().getSubject1RightList().size();
            int wrongSize = QuestionUtil.getInstance().getSubject1WrongList().size();
            int nopdSize =  QuestionUtil.getInstance().getSubject1List().size();
            entries.add(new PieEntry(nopdSize/total, "未做"));
            entries.add(new PieEntry(rightSize / total, "答对"));
            entries.add(new PieEntry(wrongSize / total, "答错"));
            // pd counts the right plus wrong answers. The right and wrong percentages are shares
            // of pd, not of total: 30 right and 20 wrong read 60.00% and 40.00%. When pd is 0 this
            // block is skipped, and those four views keep whatever text they already have.
            float pd = rightSize+wrongSize;
            if (pd !=0){
                rightCTV.setText(""+rightSize);
                rightPTV.setText(String.format("%.2f",(rightSize/pd)*100)+"%");
                wrongCTV.setText(""+wrongSize);
                wrongPTV.setText(String.format("%.2f",(wrongSize/pd)*100)+"%");
            }
            alreadyCTV.setText(""+(rightSize+wrongSize));
            // This share is taken against total, so 50 answered out of 100 prints 50.00%.
            alreadyPTV.setText(String.format("%.2f",(pd/total)*100)+"%");
        }else {
            float total = QuestionUtil.getInstance().getSubject4List().size()
                    +QuestionUtil.getInstance().getSubject4RightList().size()+
                    QuestionUtil.getInstance().getSubject4WrongList().size();
            int rightSize = QuestionUtil.getInstance().getSubject4RightList().size();
            int wrongSize = QuestionUtil.getInstance().getSubject4WrongList().size();
            int nopdSize =  QuestionUtil.getInstance().getSubject4List().size();

            entries.add(new PieEntry(nopdSize/total, "未做"));
            entries.add(new PieEntry(rightSize / total, "答对"));
            entries.add(new PieEntry(wrongSize / total, "答错"));
            float pd = rightSize+wrongSize;
            if (pd !=0){
                rightCTV.setText(""+rightSize);
                rightPTV.setText(String.format("%.2f",(rightSize/pd)*100)+"%");
                wrongCTV.setText(""+wrongSize);
                wrongPTV.setText(String.format("%.2f",(wrongSize/pd)*100)+"%");
            }
            alreadyCTV.setText(""+(rightSize+wrongSize));
            alreadyPTV.setText(String.format("%.2f",(pd/total)*100)+"%");
        }

        setData(entries);


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * Wraps the three entries in one data set and attaches it to the chart. Colors are applied by
     * position: the first entry gets main_color, the second right_color and the third wrong_color,
     * so reordering the entries in initData means reordering these colors too.
     */
    private void setData(List<PieEntry> entries) {

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.main_color));
        colors.add(getResources().getColor(R.color.right_color));
        colors.add(getResources().getColor(R.color.wrong_color));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // PercentFormatter appends a percent sign to slice values that the chart has already
        // converted to percentages because setUsePercentValues is on.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(getResources().getColor(R.color.main_color));
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // An empty description text keeps the chart's corner description label blank.
        Description description = new Description();
        description.setText("");

        mChart.setDescription(description);

        // invalidate forces the chart to redraw with the new data.
        mChart.invalidate();
    }
}
