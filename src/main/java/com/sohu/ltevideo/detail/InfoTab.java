/*
 * Builds a read-only information panel for the video passed in a Bundle under key_video. The
 * constructor inflates the layout and, by the video's category id, fills up to five label slots
 * and a description. Each slot goes through setLabelValue, which shows a gray prefix and a green
 * or dark value, or hides the slot when the value is missing; buildSeriesCount and
 * isPositiveNumber derive the episode texts. All work happens in the constructor, so getView
 * returns a finished view and getData returns the video, while release has nothing to free.
 */
package com.sohu.ltevideo.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.common.util.DurationFormatter;
import com.sohu.ltevideo.R;

import java.text.DecimalFormat;

/**
 * Tab for video information
 */
public final class InfoTab implements DetailTab {

    private Context context = null;
    private View view = null;
    private AbsVideo video = null;

    /**
     * Throws RuntimeException when the context or bundle is null or the bundle has no video, so an
     * instance always carries a populated view.
     */
    public InfoTab(Context context, Bundle bundle) {
        super();
        if (context == null || bundle == null) {
            throw new RuntimeException("Invalid parameter!");
        }
        this.context = context;
        this.video = (AbsVideo)bundle.getSerializable("key_video");
        if (this.video == null) {
            throw new RuntimeException("Cannot find video from parameters!");
        }
        this.view = View.inflate(this.context, R.layout.video_detail_tab_info, null);

        TextView actorView = (TextView)view.findViewById(R.id.tab_info_actor_label_textview);
        // The actor slot starts hidden; only the category 1/2 branch and the category 7/36 check
        // after the branches can show it again.
        actorView.setVisibility(View.GONE);
        boolean hasDesc = false;
        final String cid = video.getCID();
        // the labels shown and their order depend on the category id
        if ("8".equals(cid) || "7".equals(cid)) {
            // For category 8 or 7 the score slot gets the score, the count slot the issue number,
            // the type slot the area and the year slot the categories; the view ids name
            // positions, not what each branch puts in them.
            TextView typeTextView = (TextView)view
                    .findViewById(R.id.tab_info_score_label_textview);
            // A score of 0 or less shows the no_fen string; otherwise DecimalFormat("#.#") keeps
            // at most one decimal, so 8.0 becomes "8" and 7.46 becomes "7.5", followed by the 分
            // suffix.
            String scoreText = (video.getScore() <= 0) ? this.context
                    .getString(R.string.no_fen) : new DecimalFormat("#.#")
                    .format(video.getScore()) + "分";
            // A positive score is passed as forceEnable, so setLabelValue paints the value green
            // instead of dark.
            boolean scoreEnough = video.getScore() > 0;

            setLabelValue(typeTextView, scoreText, R.string.rate_colon, scoreEnough);

            typeTextView = (TextView)view.findViewById(R.id.tab_info_count_label_textview);
            String sc;

            // Only a count that parses as an int above 0 is wrapped in the issue text; otherwise
            // sc stays null and setLabelValue hides the slot.
            if (InfoTab.isPositiveNumber(video.getVcount())) {
                sc = "第" + video.getVcount() + "期";
            } else {
                sc = null;
            }
            setLabelValue(typeTextView, sc, R.string.update, false);

            typeTextView = (TextView)view.findViewById(R.id.tab_info_type_label_textview);
            setLabelValue(typeTextView, video.getArea(), R.string.area_colon, false);

            typeTextView = (TextView)view.findViewById(R.id.tab_info_year_label_textview);
            setLabelValue(typeTextView, video.getContCats(), R.string.type_colon, false);
        } else if ("1".equals(cid) || "2".equals(cid)) {
            TextView countView = (TextView)view
                    .findViewById(R.id.tab_info_count_label_textview);
            String timeLengthStr;
            // Category 2 shows the episode summary from buildSeriesCount, while category 1 shows
            // the running time.
            if (!"1".equals(cid)) {
                timeLengthStr = buildSeriesCount(this.context);
                setLabelValue(countView, timeLengthStr, R.string.update, false);
            } else {
                String timeLength = video.getmTimeLength();
                // mTimeLength must be blank or an integer string: blank hides the slot, and any
                // other non-numeric value makes Integer.parseInt throw out of the constructor.
                timeLengthStr = (timeLength != null && !"".equals(timeLength.trim())) ? DurationFormatter
                        .formatDuration(Integer.parseInt(video.getmTimeLength())) : null;
                setLabelValue(countView, timeLengthStr, R.string.duration_colon, false);
            }

            TextView rateView = (TextView)view
                    .findViewById(R.id.tab_info_score_label_textview);
            if (("" + video.getScore()).equals("")) {
                rateView.setVisibility(View.GONE);
            }
            String scoreStr = (video.getScore() <= 0) ? this.context
                    .getString(R.string.no_fen) : new DecimalFormat("#.#")
                    .format(video.getScore()) + "分";
            boolean scoreEnough = video.getScore() > 0;
            setLabelValue(rateView, scoreStr, R.string.rate_colon, scoreEnough);
            String yearStr = video.getYear();
            // The slot with the type id holds the year here, and the one with the year id holds
            // the categories.
            setLabelValue((TextView)view.findViewById(R.id.tab_info_type_label_textview), yearStr,
                    R.string.year_colon, false);
            String typeStr = video.getContCats();
            setLabelValue((TextView)view.findViewById(R.id.tab_info_year_label_textview), typeStr,
                    R.string.type_colon, false);
            String actorsStr = video.getMainActor();
            // Puts the main actor into the actor slot hidden earlier, making it visible again when
            // the value is present.
            setLabelValue(
                    (TextView)view.findViewById(R.id.tab_info_actor_label_textview),
                    actorsStr, R.string.actors_colon, false);
        } else if ("1300".equals(cid) || "25".equals(cid)) {
            // Categories 1300 and 25 use only two slots, upload time and categories, and hide the
            // layout's second row.
            TextView countView = (TextView)view
                    .findViewById(R.id.tab_info_count_label_textview);
            setLabelValue(countView, video.getUpTime(), R.string.time_colon, false);
            TextView typeView = (TextView)view
                    .findViewById(R.id.tab_info_score_label_textview);
            String typeStr = video.getContCats();
            setLabelValue(typeView, typeStr, R.string.type_colon, false);
            view.findViewById(R.id.video_detail_tab_info_row2).setVisibility(View.GONE);
        } else if ("16".equals(cid)) {
            TextView countView = (TextView)view
                    .findViewById(R.id.tab_info_count_label_textview);
            // Category 16 labels the upload time with the update string rather than time_colon.
            setLabelValue(countView, video.getUpTime(), R.string.update, false);
            TextView scoreView = (TextView)view
                    .findViewById(R.id.tab_info_score_label_textview);
            String scoreStr = (video.getScore() <= 0) ? this.context
                    .getString(R.string.no_fen) : new DecimalFormat("#.#").format(video
                    .getScore()) + "分";
            boolean scoreEnough = video.getScore() > 0;
            setLabelValue(scoreView, scoreStr, R.string.rate_colon, scoreEnough);
            TextView typeView = (TextView)view.findViewById(R.id.tab_info_type_label_textview);
            setLabelValue(typeView, video.getYear(), R.string.year_colon, false);
            typeView = (TextView)view.findViewById(R.id.tab_info_year_label_textview);
            setLabelValue(typeView, video.getContCats(), R.string.type_colon, false);
        } else if ("24".equals(cid)) {
            // For category 24 the score goes in the count slot and the rest shift by one:
            // categories, year, then the main actor under the singer label.
            TextView scoreView = (TextView)view
                    .findViewById(R.id.tab_info_count_label_textview);
            String scoreStr = (video.getScore() <= 0) ? this.context
                    .getString(R.string.no_fen) : new DecimalFormat("#.#").format(video
                    .getScore()) + "分";
            boolean scoreEnough = video.getScore() > 0;
            setLabelValue(scoreView, scoreStr, R.string.rate_colon, scoreEnough);
            TextView typeView = (TextView)view.findViewById(R.id.tab_info_score_label_textview);
            setLabelValue(typeView, video.getContCats(), R.string.type_colon, false);
            typeView = (TextView)view.findViewById(R.id.tab_info_type_label_textview);
            setLabelValue(typeView, video.getYear(), R.string.year_colon, false);
            typeView = (TextView)view.findViewById(R.id.tab_info_year_label_textview);
            setLabelValue(typeView, video.getMainActor(), R.string.singer_colon, false);
        } else if ("33".equals(cid)) {
            // Category 33 uses the same order as 24 but hides the last slot outright.
            TextView scoreView = (TextView)view
                    .findViewById(R.id.tab_info_count_label_textview);
            String scoreStr = (video.getScore() <= 0) ? this.context
                    .getString(R.string.no_fen) : new DecimalFormat("#.#").format(video
                    .getScore()) + "分";
            boolean scoreEnough = video.getScore() > 0;
            setLabelValue(scoreView, scoreStr, R.string.rate_colon, scoreEnough);
            TextView typeView = (TextView)view.findViewById(R.id.tab_info_score_label_textview);
            setLabelValue(typeView, video.getContCats(), R.string.type_colon, false);
            typeView = (TextView)view.findViewById(R.id.tab_info_type_label_textview);
            setLabelValue(typeView, video.getYear(), R.string.year_colon, false);
            ((TextView)view.findViewById(R.id.tab_info_year_label_textview))
                    .setVisibility(View.GONE);
        } else if ("21".equals(cid)) {
            // Category 21 follows 24 except that the main actor goes under the trainer label and
            // the year moves to the last slot.
            TextView scoreView = (TextView)view
                    .findViewById(R.id.tab_info_count_label_textview);
            String scoreStr = (video.getScore() <= 0) ? this.context
                    .getString(R.string.no_fen) : new DecimalFormat("#.#").format(video
                    .getScore()) + "分";
            boolean scoreEnough = video.getScore() > 0;
            setLabelValue(scoreView, scoreStr, R.string.rate_colon, scoreEnough);
            TextView typeView = (TextView)view.findViewById(R.id.tab_info_score_label_textview);
            setLabelValue(typeView, video.getContCats(), R.string.type_colon, false);
            typeView = (TextView)view.findViewById(R.id.tab_info_type_label_textview);
            setLabelValue(typeView, video.getMainActor(), R.string.trainer_colon, false);
            typeView = (TextView)view.findViewById(R.id.tab_info_year_label_textview);
            setLabelValue(typeView, video.getYear(), R.string.year_colon, false);
        } else {
            // Any other category shows only score and categories and hides the second row.
            TextView scoreView = (TextView)view
                    .findViewById(R.id.tab_info_count_label_textview);
            String scoreStr = (video.getScore() <= 0) ? this.context
                    .getString(R.string.no_fen) : new DecimalFormat("#.#").format(video
                    .getScore())
                    + "分";
            boolean scoreEnough = video.getScore() > 0;
            setLabelValue(scoreView, scoreStr, R.string.rate_colon, scoreEnough);
            TextView typeView = (TextView)view.findViewById(R.id.tab_info_score_label_textview);
            setLabelValue(typeView, video.getContCats(), R.string.type_colon, false);
            view.findViewById(R.id.video_detail_tab_info_row2).setVisibility(View.GONE);
        }
        // Runs after the category branch, so for 7 and 36 the director lands in the actor slot
        // under the presenter label; an absent director leaves it hidden.
        if ("7".equals(cid) || "36".equals(cid)) {
            setLabelValue(actorView, video.getDirector(), R.string.presenter_colon, false);
        }
        TextView desTextView = (TextView)view.findViewById(R.id.tab_info_des_textview);
        final String desc = video.getDesc();
        // A description that is null, empty or the trimmed text null counts as absent, the same
        // rule setLabelValue applies.
        hasDesc = ((desc != null) && !"".equals(desc) && !"null".equals(desc.trim()));
        if (hasDesc) {
            desTextView.setText(video.getDesc());
        } else {
            desTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the episode text from the total and current counts; the total counts as usable only
     * when it decodes to an int above 0.
     */
    private String buildSeriesCount(Context context) {
        boolean enough = false;
        StringBuffer buffer = new StringBuffer();
        final String tCount = video.getTotalCount();
        if ((tCount != null && !tCount.trim().equals(""))) {
            try {
                // Integer.decode also accepts hex and octal forms; any parse failure leaves enough
                // false.
                int cont = Integer.decode(tCount);
                if (cont > 0) {
                    enough = true;
                }
            } catch (Exception e) {

            }
        }
        if (enough) {
            // Example: total "40" and current "12" give 12, detail_series, "/", detail_total, then
            // 40 and detail_series; when the current text equals the total text, only the total
            // part is written, and the comparison is textual.
            if (!tCount.equals(video.getVcount())) {
                buffer.append(video.getVcount()
                        + context.getString(R.string.detail_series));
                buffer.append("/" + context.getString(R.string.detail_total));
            }
            buffer.append(tCount + context.getString(R.string.detail_series));
        } else {
            // Without a usable total the text is detail_total, the current count and
            // detail_series, separated by spaces.
            buffer.append(context.getString(R.string.detail_total)).append(' ');
            buffer.append(video.getVcount()).append(' ');
            buffer.append(context.getString(R.string.detail_series));
        }
        return buffer.toString();
    }

    /**
     * Shows label as the labelStr text followed by value, or hides it when value is null, empty or
     * the trimmed text null. Example: a 3-character prefix and value "8.5分" give spans [0,3) in
     * gray2 and [3,7) in green when forceEnable is true, dark3 otherwise.
     */
    private void setLabelValue(TextView label, String value, int labelStr,
            boolean forceEnable) {
        boolean valueEnough = (value != null && !"".equals(value) && !"null"
                .equals(value.trim()));
        if (valueEnough) {
            String labelVal = this.context.getString(labelStr);
            StringBuilder s = new StringBuilder();
            if (value == null || "null".equals(value)) {
                value = "";
            }
            s.append(labelVal).append(value);
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            builder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(
                    R.color.gray2_color)), 0, labelVal.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(
                    forceEnable ? R.color.green_color : R.color.dark3_color)),
                    labelVal.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setText(builder);
            // Visibility is set in both directions because a slot may have been hidden earlier,
            // such as the actor slot.
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
    }

    /**
     * True only for text that Integer.parseInt reads as above 0; null, empty, non-numeric or
     * out-of-int-range input yields false, since the isEmpty check and the catch absorb it.
     */
    private static boolean isPositiveNumber(String num) {
        boolean res = false;
        if (!TextUtils.isEmpty(num)) {
            try {
                int n = Integer.parseInt(num);
                if (n > 0) {
                    res = true;
                }
            } catch (Exception e) {

            }
        }
        return res;
    }

    @Override
    public final void release() {
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final Object getData() {
        return video;
    }
}
