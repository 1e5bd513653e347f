/*
 * Drives the research screens under Robolectric: the questionnaire list, drafting with each
 * question type, preview, viewing and deleting a stored questionnaire, ordering and paying for its
 * distribution, and a finished order's respondents and per-option statistics. A click starts a
 * screen, next() builds that screen from the recorded intent, and waitFor holds the test until
 * loaded rows reach a fixed count. Those counts (one questionnaire, eight new orders, two finished
 * orders) follow from the server data the setup leaves.
 */
package com.eltetor.merchant.activity.research;

import static com.eltetor.merchant.AppTestSupport.login;
import static com.eltetor.merchant.AppTestSupport.screenshot;
import static com.eltetor.merchant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltetor.merchant.AppTestSupport;
import com.eltetor.merchant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Questionnaires, ordering their distribution, finished research and statistics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResearchTest {

    /**
     * Every test expects exactly one questionnaire at first, even though other tests add or delete
     * one, so this setup has to restore the server data before each test.
     */
    @Before
    public void start() throws Exception {
        AppTestSupport.allowChildScreens();
        AppTestSupport.freshServer();
        login("13800000001");
    }

    /** The activity the given one started last, created from that intent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes and returns the next recorded intent, so each call moves
        // on; with none recorded it returns null and this line fails.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Passing the intent carries its extras to the new screen; visible() attaches the window
        // so clicks and findViewById work.
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().visible().get();
    }

    /** "我的问卷" as the advert tab's "research" link opens it, with its rows loaded. */
    private static ResearchListActivity list(int rows) throws Exception {
        ResearchListActivity a = Robolectric.buildActivity(ResearchListActivity.class, new Intent().putExtra("type", "type")).setup().visible().get();
        // Rows arrive after setup returns, so the count is awaited rather than read once.
        waitFor(() -> items(a) == rows);
        return a;
    }

    private static int items(Activity a) {
        // Counts adapter items, not laid-out children, so rows off screen count too.
        return ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** Row i of a RecyclerView, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(Activity a, int i) {
        RecyclerView list = a.findViewById(R.id.recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A new holder is created and bound on every call instead of reading the laid-out child,
        // so any position is reachable without scrolling, and two calls give two separate views.
        RecyclerView.ViewHolder h = ad.createViewHolder(list, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        return h.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() throws Exception {
        // A dialog still showing from an earlier step would satisfy this wait at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Adds a question through AddResearchDialog and its editor; returns the editor. */
    private static Activity question(ResearchContentActivity draft, int type, String... texts) throws Exception {
        draft.findViewById(R.id.ll_common).performClick();
        Dialog d = dialog();
        // type is the view id picked in that dialog: R.id.single, R.id.more or R.id.text in these
        // tests.
        d.findViewById(type).performClick();
        d.findViewById(R.id.btn_sure).performClick();
        // The dialog's confirm starts the editor from the draft, so the intent is read from the
        // draft.
        Activity editor = next(draft);
        // Texts fill the topic and then up to four options in order; fields with no text stay
        // empty.
        int[] fields = {R.id.topic_name, R.id.one, R.id.two, R.id.three, R.id.four};
        for (int i = 0; i < texts.length; i++) ((EditText) editor.findViewById(fields[i])).setText(texts[i]);
        editor.findViewById(R.id.btn_save).performClick();
        // Idling runs the work the save posted, so the toast and isFinishing are settled; callers
        // read isFinishing as the question being accepted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void browseMyQuestionnaires() throws Exception {
        ResearchListActivity a = list(1);
        assertEquals("门店满意度调查|2026-11-28 15:00:00", text(row(a, 0), R.id.tv_topic) + "|" + text(row(a, 0), R.id.create_time));
        screenshot(a, "research_list");
    }

    @Test
    public void createQuestionnaireWithEachQuestionType() throws Exception {
        ResearchListActivity a = list(1);
        a.findViewById(R.id.ll_common).performClick();
        ResearchContentActivity draft = next(a);
        // An option of spaces only is no option: refused, nothing stored.
        assertFalse(question(draft, R.id.single, "你喜欢什么颜色？", "红", "   ").isFinishing());
        assertEquals("最少两个选项哦", ShadowToast.getTextOfLatestToast());
        // A refused question stores nothing in InfoDatabase; after the final save it is empty too.
        assertEquals(0, new InfoDatabase(draft).select().size());
        assertFalse(question(draft, R.id.single, "你喜欢什么颜色？", "红").isFinishing());
        assertEquals("最少两个选项哦", ShadowToast.getTextOfLatestToast());
        // Two non-blank options are the minimum for a single-choice question; the text question
        // needs only its topic.
        assertTrue(question(draft, R.id.single, "你喜欢什么颜色？", "红", "蓝").isFinishing());
        assertTrue(question(draft, R.id.more, "你喝什么饮料？", "茶", "咖啡", "果汁").isFinishing());
        assertTrue(question(draft, R.id.text, "还有什么建议？").isFinishing());
        assertEquals(3, items(draft));
        draft.findViewById(R.id.btn_save).performClick();
        // The agreement is checked first: with the fields still empty the toast names the
        // agreement, and only after R.id.circle is clicked does the empty-fields message appear.
        assertEquals("请同意问卷协议", ShadowToast.getTextOfLatestToast());
        draft.findViewById(R.id.circle).performClick();
        draft.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入问卷描述或问卷题目或出题", ShadowToast.getTextOfLatestToast());
        ((EditText) draft.findViewById(R.id.research_topic)).setText("顾客口味调查");
        ((EditText) draft.findViewById(R.id.research_describe)).setText("新品研发参考");
        screenshot(draft, "research_create");
        draft.findViewById(R.id.btn_save).performClick();
        waitFor(draft::isFinishing);
        assertEquals(0, new InfoDatabase(draft).select().size());
        // A new list now loads two rows, with the new questionnaire after the existing one.
        assertEquals("顾客口味调查", text(row(list(2), 1), R.id.tv_topic));
    }

    @Test
    public void previewTheDraft() throws Exception {
        ResearchContentActivity draft = Robolectric.buildActivity(ResearchContentActivity.class).setup().visible().get();
        question(draft, R.id.single, "你喜欢什么颜色？", "红", "蓝");
        question(draft, R.id.text, "还有什么建议？");
        ((EditText) draft.findViewById(R.id.research_topic)).setText("顾客口味调查");
        ((EditText) draft.findViewById(R.id.research_describe)).setText("新品研发参考");
        draft.findViewById(R.id.btn_show).performClick();
        PreviewActivity preview = next(draft);
        // The count 2 matches the two questions added above.
        assertEquals("顾客口味调查|新品研发参考|2", text(preview.getWindow().getDecorView(), R.id.topic) + "|"
                + text(preview.getWindow().getDecorView(), R.id.content) + "|" + text(preview.getWindow().getDecorView(), R.id.count));
        assertEquals("你喜欢什么颜色？", text(row(preview, 0), R.id.single_question));
        screenshot(preview, "research_preview");
    }

    @Test
    public void viewAStoredQuestionnaire() throws Exception {
        ResearchListActivity a = list(1);
        row(a, 0).performClick();
        ResearchListContentActivity content = next(a);
        // Three stored questions; row 1 binds as multi-choice, so its text sits in more_question.
        waitFor(() -> items(content) == 3);
        assertEquals("门店满意度调查|3", text(content.getWindow().getDecorView(), R.id.topic) + "|" + text(content.getWindow().getDecorView(), R.id.count));
        assertEquals("您常买哪些商品？", text(row(content, 1), R.id.more_question));
        screenshot(content, "research_view");
    }

    @Test
    public void deleteAQuestionnaireAfterCancellingOnce() throws Exception {
        ResearchListActivity a = list(1);
        row(a, 0).findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, items(a));
        row(a, 0).findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(0, items(a));
        // A new list waiting for zero rows shows the deletion reached the server, not only this
        // adapter.
        list(0);
    }

    @Test
    public void orderDistributionOfAQuestionnaire() throws Exception {
        ResearchListActivity a = list(1);
        row(a, 0).findViewById(R.id.use).performClick();
        ResearchActivity order = next(a);
        assertEquals("门店满意度调查", text(order.getWindow().getDecorView(), R.id.research_name));
        // Both spinners fill after loading, with two entries here; business entry 1 brings a unit
        // price of 4.00.
        waitFor(() -> ((Spinner) order.findViewById(R.id.city)).getCount() == 2);
        Spinner business = order.findViewById(R.id.business);
        waitFor(() -> business.getCount() == 2);
        business.setSelection(1);
        waitFor(() -> text(order.getWindow().getDecorView(), R.id.singlePrice).equals("4.00"));
        View add = order.findViewById(R.id.btn_add), cut = order.findViewById(R.id.btn_cut);
        cut.performClick();
        // The count starts at its minimum of 10, so the first cut is refused.
        assertEquals("最少为10份哦", ShadowToast.getTextOfLatestToast());
        add.performClick();
        add.performClick();
        // Two adds make 12 copies, and 12 × 4.00 = 48.00.
        assertEquals("48.00", text(order.getWindow().getDecorView(), R.id.payMoney));
        screenshot(order, "research_order");
        // Clearing the log lets the wait below see only this payment's result.
        ShadowLog.clear();
        order.findViewById(R.id.btn_put).performClick();
        Dialog pay = dialog();
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.btn_sure).performClick();
        // The Alipay stand-in answers unpaid: the order waits in the list, 12 copies at 4.00.
        waitFor(() -> ShadowLog.getLogsForTag("投放isSuccess").size() > 0);
        order.findViewById(R.id.ll_order).performClick();
        ResearchOrderActivity orders = next(order);
        // Tab pages are embedded activities looked up by their title string; the new-orders page
        // holds eight rows here, with the placed order first.
        Activity page = orders.getLocalActivityManager().getActivity(orders.getString(R.string.my_order_new));
        waitFor(() -> items(page) == 8);
        View first = row(page, 0);
        assertEquals("市场调研|待支付", text(first, R.id.type) + "|" + text(first, R.id.state));
        // Built directly with id 10 and without visible(); its fields fill after loading, hence
        // the wait on the total.
        OrderContentActivity detail = Robolectric.buildActivity(OrderContentActivity.class,
                new Intent().putExtra("id", 10)).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.totalPrice).length() > 0);
        assertEquals("调研数量：12|支付总金额：48.00", text(detail.getWindow().getDecorView(), R.id.count) + "|"
                + text(detail.getWindow().getDecorView(), R.id.totalPrice));
    }

    /** Opens the finished research order RO20261201100000001 from the finished orders page. */
    private static FinishOrderContentActivity finishedOrder() throws Exception {
        ResearchOrderActivity orders = Robolectric.buildActivity(ResearchOrderActivity.class).setup().visible().get();
        orders.findViewById(R.id.rb_finish).performClick();
        Activity page = orders.getLocalActivityManager().getActivity(orders.getString(R.string.my_order_finish));
        waitFor(() -> items(page) == 2);
        // The detail is started by the embedded page, so next() reads that page's intents, not the
        // orders screen's.
        row(page, 1).performClick();
        return next(page);
    }

    @Test
    public void respondentsOfAFinishedOrderAndTheirAnswers() throws Exception {
        FinishOrderContentActivity done = finishedOrder();
        // The detail screen embeds a respondents page and a statistics page, found by these two
        // names.
        Activity respondents = done.getLocalActivityManager().getActivity("问卷");
        ListView lv = respondents.findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        screenshot(done, "research_respondents");
        // Builds row 2 without a convert view; its check_research button opens that respondent's
        // answers.
        View r = lv.getAdapter().getView(2, null, lv);
        r.findViewById(R.id.check_research).performClick();
        FinishResearchListContentActivity answers = next(respondents);
        waitFor(() -> items(answers) == 3);
        // Row 1 is a multi-choice answer with only the third option ticked; row 2 is a text
        // answer.
        View multi = row(answers, 1);
        assertTrue(((android.widget.CheckBox) multi.findViewById(R.id.cb_three)).isChecked());
        assertFalse(((android.widget.CheckBox) multi.findViewById(R.id.cb_one)).isChecked());
        assertEquals("很好", text(row(answers, 2), R.id.text_answer));
        assertEquals(View.VISIBLE, answers.findViewById(R.id.img1).getVisibility());
        screenshot(answers, "research_answers");
    }

    @Test
    public void statisticsOfAFinishedOrderPerOption() throws Exception {
        FinishOrderContentActivity done = finishedOrder();
        done.findViewById(R.id.rb_statistics).performClick();
        Activity stats = done.getLocalActivityManager().getActivity("统计");
        waitFor(() -> items(stats) == 3);
        View single = row(stats, 0), multi = row(stats, 1);
        // Single-choice counts 2+1+0+0 add to 3, one per respondent; multi-choice counts 1+1+3+1
        // add to 6, as each respondent may tick several.
        assertEquals("2|1|0|0", text(single, R.id.one_count) + "|" + text(single, R.id.two_count) + "|"
                + text(single, R.id.three_count) + "|" + text(single, R.id.four_count));
        assertEquals("1|1|3|1", text(multi, R.id.one_count) + "|" + text(multi, R.id.two_count) + "|"
                + text(multi, R.id.three_count) + "|" + text(multi, R.id.four_count));
        assertEquals("问卷描述：了解顾客对本店的看法", text(stats.getWindow().getDecorView(), R.id.describe));
        // Advancing the looper clock one second runs work posted with delays up to that long
        // before the screenshot.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        screenshot(done, "research_statistics");
    }
}
