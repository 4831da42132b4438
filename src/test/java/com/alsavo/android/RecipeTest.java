/*
 * Robolectric tests that drive the recipe screens against the HTTP API at RetrofitUtils.BASE_URL,
 * checking the rows, texts, dialogs, toasts and saved rows that result. Small static helpers find
 * lists, click rows, scroll, read the latest dialog and count API requests from "result" log
 * entries; SearchTest reuses several of them. Load-more tests compare request counts taken before
 * and after an action, so only differences matter. serve swaps the API for an in-process
 * HttpServer on the same host and port that answers one path prefix, serverDown stops it, and
 * @After calls serverDown so no server outlives its test.
 */
package com.alsavo.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.alsavo.android.model.entity.FoodEntity;
import com.alsavo.android.model.net.RetrofitUtils;
import com.alsavo.android.view.activity.CategoryActivity;
import com.alsavo.android.view.activity.CollectActivity;
import com.alsavo.android.view.activity.FoodActivity;
import com.alsavo.android.view.activity.FoodListActivity;
import com.alsavo.android.view.activity.LoginActivity;
import com.alsavo.android.view.activity.MainActivity;
import com.alsavo.android.view.activity.SearchActivity;
import com.alsavo.android.view.activity.SendActivity;
import com.alsavo.android.view.activity.SubCateActivity;
import com.alsavo.android.view.adapter.FoodItemAdapater;
import com.alsavo.android.view.adapter.FoodListAdapter;
import com.alsavo.android.view.adapter.MainAdapter;
import com.alsavo.android.view.fragment.RecommendFragment;
import com.alsavo.android.view.fragment.SettingFragment;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import apistub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recipes: home, categories, themed lists, detail, collect, post, my collects. */
public class RecipeTest extends AppTest {

    /**
     * Uses the generic findViewById, so the cast to RecyclerView happens at the return; an id that
     * is not in the layout gives null.
     */
    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void clickRow(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows already on screen can be clicked; settle afterwards lets the click's activity start
        // or load run.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Scrolls the list to its end, which asks the SmartRefreshLayout around it for more. */
    static void scrollToEnd(RecyclerView rv) {
        // RecyclerView clamps the scroll at the last row, so any distance taller than the list
        // lands at the end.
        rv.scrollBy(0, 100000);
        settle();
    }

    /** How many API requests the screens have made (each logs its subscription under "result"). */
    static int requests() {
        // The count covers every matching log entry so far; callers take it before an action and
        // compare it after.
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("result")) {
            if (item.msg.startsWith("onSubscribe")) {
                n++;
            }
        }
        return n;
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown, so waitFor conditions can call equals on the
        // expected text without a null check.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static <T extends Fragment> View tab(MainActivity main, Class<T> type) {
        // The first fragment of the requested type wins; getView is taken as is, so the tab's view
        // must already exist.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test with the fragment's name instead of returning null into a later
        // findViewById.
        throw new AssertionError(type.getSimpleName() + " not in MainActivity");
    }

    /** MainActivity with the recipe tab's list loaded. */
    static MainActivity home() {
        // setup runs the activity through create, start and resume, and visible attaches its
        // window so rows are laid out and can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView rv = tab(main, RecommendFragment.class).findViewById(R.id.recycler_view);
        // Row 0 of this list holds the header shortcuts, so more than one row means at least one
        // recipe has arrived.
        waitFor(() -> rows(rv) > 1);
        return main;
    }

    /** Clicks a view of the recipe tab (header shortcuts and rows live in its list). */
    static void clickHome(MainActivity main, int id) {
        // The shortcut ids sit inside the list's header row, which is why they are looked up from
        // the fragment's view.
        tab(main, RecommendFragment.class).findViewById(id).performClick();
        settle();
    }

    static FoodActivity food(String id, String title) {
        // The recipe id and title travel as the "id" and "title" extras; detailEndsFailedLoads
        // builds the same pair for an unknown id.
        Intent intent = new Intent().putExtra("id", id).putExtra("title", title);
        FoodActivity food = Robolectric.buildActivity(FoodActivity.class, intent).setup().visible().get();
        // content_view turning visible marks the detail as loaded.
        waitFor(() -> food.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
        return food;
    }

    /**
     * Served with HTTP 200, so the screens get a parseable answer whose resultcode reports no data
     * rather than a transport error.
     */
    static final String NO_DATA = "{\"resultcode\":404,\"reason\":\"no data\"}";

    /**
     * Non-null only between serve and serverDown.
     */
    private HttpServer server;

    /** Takes the API stand-in down; its port then answers paths starting with path with body, others with HTTP 500. */
    private void serve(String path, String body) throws IOException {
        // Runs first so the port is free before binding to it.
        apiDown();
        // Host and port come from BASE_URL, so the app's requests reach this server without
        // changing the client.
        URI api = URI.create(RetrofitUtils.BASE_URL);
        server = HttpServer.create(new InetSocketAddress(api.getHost(), api.getPort()), 0);
        server.createContext("/", exchange -> {
            // Only the path is matched, as a prefix: serve("/cook/queryid", recipe) answers
            // "/cook/queryid?id=1" with the recipe and gives every other path 500, and "/" matches
            // all paths.
            boolean ok = exchange.getRequestURI().getPath().startsWith(path);
            byte[] bytes = ok ? body.getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A length of -1 sends the 500 with no body.
            exchange.sendResponseHeaders(ok ? 200 : 500, ok ? bytes.length : -1);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void serverDown() {
        // The null check and reset make repeat calls no-ops: several tests call serverDown
        // themselves, and @After calls it again afterwards.
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Scrolls the list to its end until a second load-more is asked for, which needs the first one finished. */
    static void loadMoreAgain(RecyclerView rv) {
        // Counts from here, so only the requests this call triggers are seen.
        int before = requests();
        waitFor(() -> {
            // Scrolling up a little before each scroll to the end gives the list a fresh scroll to
            // react to on every poll.
            rv.scrollBy(0, -100);
            rv.scrollBy(0, 100000);
            // Two new requests show the first load-more ended; while one is pending, reaching the
            // end asks for nothing more.
            return requests() >= before + 2;
        });
    }

    // A random category id that the API does not know is retried (up to 50 in a row)
    // until one answers; 换一换 asks again.
    @Test
    public void homeShowsRecipesOfARandomCategoryRetryingUnknownOnes() {
        // Four rounds, each on a new MainActivity, so several random categories are drawn.
        for (int i = 0; i < 4; i++) {
            MainActivity main = home();
            RecyclerView rv = tab(main, RecommendFragment.class).findViewById(R.id.recycler_view);
            assertTrue(rows(rv) <= 11);
            // Taken before the refresh click so the wait below sees a request that the click
            // started.
            int before = requests();
            clickHome(main, R.id.refresh_view);
            waitFor(() -> requests() > before && rows(rv) > 1);
        }
    }

    // When the API fails, retries of categories answering no data stop with a message; with the API
    // down the loading ends with a message.
    @Test
    public void homeEndsFailedLoadsWithAMessage() throws Exception {
        // Every path answers no data, so each category tried comes back empty.
        serve("/", NO_DATA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> "加载失败".equals(dialogMessage()));
        // Once the message is up, a settle must add no request, which shows the retries have
        // stopped.
        int requests = requests();
        settle();
        assertEquals(requests, requests());
        // With nothing answering on the port, the next load fails at the connection rather than on
        // the data.
        serverDown();
        clickHome(main, R.id.refresh_view);
        waitFor(() -> "加载失败".equals(dialogMessage()));
    }

    // A recipe of the home list opens its detail, and the detail shows the recipe.
    @Test
    public void homeRecipeOpensDetail() {
        MainActivity main = home();
        RecyclerView rv = tab(main, RecommendFragment.class).findViewById(R.id.recycler_view);
        // Row 1 is the first recipe under the header row; its first text is the title the detail
        // should show.
        String title = texts(rv.findViewHolderForAdapterPosition(1).itemView).get(0);
        clickRow(rv, 1);
        FoodActivity food = follow(main, FoodActivity.class);
        waitFor(() -> food.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
        assertEquals(title, text(food, R.id.name_tv));
    }

    // A row bound to a recipe without pictures shows the placeholder, not the picture of the
    // recipe its recycled view showed.
    @Test
    public void rowWithoutPicturesDropsTheRecycledOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // The album URL points at BASE_URL, so Picasso fetches a real image from the API server.
        FoodEntity with = gson.fromJson("{\"albums\":[\"" + RetrofitUtils.BASE_URL + "img/placeholder.png\"]}", FoodEntity.class);
        FoodEntity without = gson.fromJson("{\"albums\":[]}", FoodEntity.class);
        // One mutable list is shared by all three adapters; foods.set swaps its single item so the
        // same holder is bound again with other data, as happens when a view is recycled.
        List<FoodEntity> foods = new ArrayList<>(Arrays.asList(with));
        RecyclerView.Adapter<?>[] adapters = {new FoodListAdapter(activity, foods), new FoodItemAdapater(activity, foods), new MainAdapter(activity, foods)};
        // Matches adapters by index: images[i] is the picture view of adapters[i].
        int[] images = {R.id.icon_image, R.id.cover_iv, R.id.cover_image};
        for (int i = 0; i < adapters.length; i++) {
            RecyclerView.Adapter adapter = adapters[i];
            // Taken from the item count rather than fixed at 0, so an adapter that adds rows
            // before its items still binds the recipe.
            int position = adapter.getItemCount() - 1;
            // A plain FrameLayout is enough as the parent for inflating the row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
            ImageView image = holder.itemView.findViewById(images[i]);
            foods.set(0, with);
            adapter.bindViewHolder(holder, position);
            // The drawable's class is compared by its simple name, not by type.
            waitFor(() -> {
                idleFor(200); // Picasso hands its loads back in batches after 200 ms
                return image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
            });
            // Kept so the rebind below can be checked by identity.
            Object picture = image.getDrawable();
            foods.set(0, without);
            adapter.bindViewHolder(holder, position);
            // Passes only if binding the recipe without pictures replaced the drawable object
            // Picasso had set.
            assertTrue(image.getDrawable() != picture);
        }
    }

    // 全部分类 shortcut -> category tree -> a category's recipes.
    @Test
    public void allCategoriesOpenACategoryList() {
        MainActivity main = home();
        clickHome(main, R.id.cate_all);
        CategoryActivity cate = follow(main, CategoryActivity.class);
        RecyclerView parents = list(cate, R.id.cate_view);
        RecyclerView items = list(cate, R.id.item_view);
        // The parent list filling is the sign the category tree arrived; the item list is checked
        // at once after it.
        waitFor(() -> rows(parents) == 5);
        assertEquals(8, rows(items));
        clickRow(parents, 1);
        assertEquals(Arrays.asList("川菜", "日本料理"), texts(items));
        // The click goes to the name view inside the row, not to the row itself.
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv).performClick();
        FoodListActivity foods = follow(cate, FoodListActivity.class);
        waitFor(() -> rows(list(foods, R.id.recycler_view)) == 2);
        assertEquals("日本料理", text(foods, R.id.title_view));
        // containsAll leaves the order of the two recipes unchecked.
        assertTrue(texts(list(foods, R.id.recycler_view)).containsAll(Arrays.asList("味噌汤", "寿司卷")));
    }

    // Category paging (家常菜: 30 recipes, 28 a page): load-more appends, a short page ends
    // loading (no further request), refresh starts over.
    @Test
    public void categoryListPagesToItsEnd() {
        MainActivity main = home();
        clickHome(main, R.id.cate_jc);
        FoodListActivity foods = follow(main, FoodListActivity.class);
        RecyclerView rv = list(foods, R.id.recycler_view);
        // 28 rows is the first page; the second scroll brings the remaining 2 of 30.
        waitFor(() -> rows(rv) == 28);
        assertEquals("家常菜", text(foods, R.id.title_view));
        scrollToEnd(rv);
        waitFor(() -> rows(rv) == 30);
        // After the short page, another scroll to the end must add no request.
        int requests = requests();
        scrollToEnd(rv);
        assertEquals(requests, requests());

        // Scrolled back to the top before the pull, which is where a pull-down refresh starts.
        rv.scrollToPosition(0);
        settle();
        pullDown(foods.findViewById(R.id.refresh_layout));
        // The refresh replaces the rows, giving 28 again rather than 58, and the later load-more
        // reaching 30 shows the ended state was reset.
        waitFor(() -> rows(rv) == 28);
        scrollToEnd(rv);
        waitFor(() -> rows(rv) == 30);
    }

    // A load-more that gets no data, or fails with the API down, ends, so the next one runs.
    @Test
    public void listsEndFailedLoadMores() throws Exception {
        MainActivity main = home();
        clickHome(main, R.id.cate_jc);
        // Both lists are opened from the same MainActivity and stay alive, so one server change
        // affects both.
        RecyclerView foods = list(follow(main, FoodListActivity.class), R.id.recycler_view);
        clickHome(main, R.id.xiaobai);
        RecyclerView themed = list(follow(main, SubCateActivity.class), R.id.recycler_view);
        waitFor(() -> rows(foods) == 28 && rows(themed) == 20);
        // From here the load-mores get a no-data answer.
        serve("/", NO_DATA);
        loadMoreAgain(foods);
        loadMoreAgain(themed);
        // From here they fail at the connection.
        serverDown();
        loadMoreAgain(foods);
        loadMoreAgain(themed);
        // Neither kind of failed load-more added rows.
        assertEquals(28, rows(foods));
    }

    // A category chosen while a page of the last one is on its way shows only its own recipes; a
    // category chosen again after reaching its end loads more again.
    @Test
    public void themedListSwitchKeepsCategoriesApart() {
        MainActivity main = home();
        clickHome(main, R.id.xiaobai);
        SubCateActivity sub = follow(main, SubCateActivity.class);
        RecyclerView rv = list(sub, R.id.recycler_view);
        RadioGroup radios = sub.findViewById(R.id.radio_group);
        waitFor(() -> rows(rv) == 20);
        // No settle here, so the page asked for by this scroll is still on its way when the next
        // category is chosen.
        rv.scrollBy(0, 100000);
        radios.getChildAt(1).performClick();
        // Waits for the new category's 6 rows, then settles and checks again so a late page of the
        // first category could not be appended after them.
        waitFor(() -> rows(rv) == 6);
        settle();
        assertEquals(6, rows(rv));
        radios.getChildAt(0).performClick();
        // Choosing the first category again starts it over at 20 rows, and its load-more reaches
        // 30.
        waitFor(() -> rows(rv) == 20);
        scrollToEnd(rv);
        waitFor(() -> rows(rv) == 30);
    }

    // 小白推荐 -> one radio button per category, paging by 20, another category reloads from page 0.
    @Test
    public void themedListSwitchesCategoriesAndPages() {
        MainActivity main = home();
        clickHome(main, R.id.xiaobai);
        SubCateActivity sub = follow(main, SubCateActivity.class);
        RecyclerView rv = list(sub, R.id.recycler_view);
        RadioGroup radios = sub.findViewById(R.id.radio_group);
        assertEquals("小白推荐", text(sub, R.id.title));
        assertEquals(Arrays.asList("家常菜", "快手菜", "下午茶", "0-20分钟", "小吃"), texts(radios));
        waitFor(() -> rows(rv) == 20);
        scrollToEnd(rv);
        waitFor(() -> rows(rv) == 30);
        // After the 10-row second page, another scroll to the end must add no request.
        int requests = requests();
        scrollToEnd(rv);
        assertEquals(requests, requests());

        radios.getChildAt(1).performClick();
        waitFor(() -> rows(rv) == 6);
        assertEquals("炒饭", texts(rv).get(0));
        clickRow(rv, 0);
        // The started intent is read instead of following it, so only its target class and recipe
        // id are checked.
        Intent next = shadowOf(sub).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("id"));
        assertEquals(FoodActivity.class.getName(), next.getComponent().getClassName());
    }

    // Recipe detail: tags, intro, ingredients, steps and related recipes (a search on the title, second page).
    @Test
    public void detailShowsTheRecipeAndRelatedOnes() {
        FoodActivity food = food("1", "炒饭");
        assertEquals("炒饭", text(food, R.id.name_tv));
        assertEquals("收藏", text(food, R.id.collect_btn));
        // Row texts of the tag list.
        assertEquals(Arrays.asList("主食", "快手"), texts(list(food, R.id.recycler_view)));
        assertEquals("最基础的炒饭，隔夜米饭炒得粒粒分明。", text(food, R.id.desc_view));
        // The ingredient list yields name and amount in turn, so three ingredients give six texts.
        assertEquals(Arrays.asList("米饭", "1碗", "鸡蛋", "1个", "葱花", "少许"), texts(list(food, R.id.material_view)));
        assertEquals(Arrays.asList("热油炒散米饭", "加盐和葱花翻匀出锅"), texts(list(food, R.id.step_view)));
        RecyclerView related = list(food, R.id.relation_view);
        assertEquals(View.VISIBLE, food.findViewById(R.id.relation_layout).getVisibility());
        assertEquals(Arrays.asList("火腿炒饭", "番茄炒饭"), texts(related));
        clickRow(related, 1);
        FoodActivity next = follow(food, FoodActivity.class);
        waitFor(() -> next.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
        assertEquals("番茄炒饭", text(next, R.id.name_tv));
    }

    // Recipe detail when the API fails: an unknown recipe or the API down ends the loading with a message; a failed
    // related search still shows the recipe.
    @Test
    public void detailEndsFailedLoads() throws Exception {
        Intent unknown = new Intent().putExtra("id", "999").putExtra("title", "无");
        // The controller is not kept; the toast and the latest dialog are read through the shadows
        // instead.
        Robolectric.buildActivity(FoodActivity.class, unknown).setup().visible();
        // The loading dialog must be dismissed as well, not just the toast shown.
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Reads the real answer for recipe 1 from the API before serve takes it down; the "\A"
        // delimiter makes the whole stream one token.
        String recipe = new Scanner(new URL(RetrofitUtils.BASE_URL + "cook/queryid?id=1").openStream(), "UTF-8").useDelimiter("\\A").next();
        // Only the detail path answers, so the related-title search gets 500 while the recipe
        // itself still loads.
        serve("/cook/queryid", recipe);
        FoodActivity food = food("1", "炒饭");
        assertEquals("炒饭", text(food, R.id.name_tv));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        serverDown();
        // The count is compared instead of the text, because an earlier toast may already show the
        // same message.
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(FoodActivity.class, unknown).setup().visible();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    // Collect saves a "collect" row for the user, a new visit sees it, uncollect deletes it.
    @Test
    public void collectAndUncollect() throws Exception {
        // The returned user's object id is what the collect row must carry.
        AVUser user = signUp("13800000101");
        FoodActivity food = food("1", "炒饭");
        food.findViewById(R.id.collect_btn).performClick();
        // The button label switching to 取消收藏 marks the save as finished.
        waitFor(() -> text(food, R.id.collect_btn).equals("取消收藏"));
        List<AVObject> rows = rows("collect");
        assertEquals(1, rows.size());
        JSONObject row = rows.get(0).toJSONObject();
        assertEquals(user.getObjectId(), row.getString("userId"));
        assertEquals("1", row.getString("foodId"));
        assertEquals("炒饭", row.getString("foodName"));

        // A fresh detail screen must find the saved row on its own to show the collected state.
        FoodActivity again = food("1", "炒饭");
        assertEquals("取消收藏", text(again, R.id.collect_btn));
        again.findViewById(R.id.collect_btn).performClick();
        waitFor(() -> text(again, R.id.collect_btn).equals("收藏"));
        // Uncollecting deletes the row rather than marking it.
        assertEquals(0, rows("collect").size());
    }

    // Collecting and posting need a login; the dialog leads to LoginActivity.
    @Test
    public void collectAndSendAskForLogin() {
        FoodActivity food = food("1", "炒饭");
        // The same dialog and LoginActivity redirect are checked for both buttons in turn.
        for (int id : new int[]{R.id.collect_btn, R.id.send_btn}) {
            food.findViewById(id).performClick();
            settle();
            assertEquals("登录后可进行此操作，是否前往登录", dialogMessage());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals(LoginActivity.class.getName(), shadowOf(food).getNextStartedActivity().getComponent().getClassName());
        }
        // Declining to sign in here left nothing saved.
        assertEquals(0, rows("collect").size());
    }

    // 我的收藏 in the settings tab lists the user's collected recipes; a row opens the recipe.
    @Test
    public void myCollectsListAndOpenRecipes() {
        signUp("13800000102");
        FoodActivity food = food("1", "炒饭");
        food.findViewById(R.id.collect_btn).performClick();
        waitFor(() -> text(food, R.id.collect_btn).equals("取消收藏"));

        // A new MainActivity is built after collecting, so the collect list is loaded fresh.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.setting_tab).performClick();
        settle();
        tab(main, SettingFragment.class).findViewById(R.id.collect_layout).performClick();
        CollectActivity collects = follow(main, CollectActivity.class);
        RecyclerView rv = list(collects, R.id.recycler_view);
        waitFor(() -> rows(rv) == 1);
        // A collected row shows the title and the tags joined by ";".
        assertEquals(Arrays.asList("炒饭", "主食;快手"), texts(rv));
        clickRow(rv, 0);
        FoodActivity again = follow(collects, FoodActivity.class);
        waitFor(() -> again.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
        // The detail opened from the collect list sees the recipe as collected.
        assertEquals("取消收藏", text(again, R.id.collect_btn));
    }

    // 晒一晒 from the square tab: choose a recipe in SearchActivity's choose mode and a picture, send.
    @Test
    public void sendPostWithChosenRecipeAndPicture() throws Exception {
        AVUser user = signUp("13800000103");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.square_tab).performClick();
        settle();
        // getRightTV is the top bar's right text of the square tab, which opens SendActivity.
        main.getRightTV().performClick();
        SendActivity send = follow(main, SendActivity.class);

        send.findViewById(R.id.name_tv).performClick();
        // Robolectric records activities started for a result without launching them, so the test
        // builds SearchActivity from the recorded intent and hands its result back with
        // receiveResult.
        ShadowActivity.IntentForResult choose = shadowOf(send).getNextStartedActivityForResult();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, choose.intent).setup().visible().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("虾仁");
        search.findViewById(R.id.search_button).performClick();
        RecyclerView found = list(search, R.id.recycler_view);
        waitFor(() -> rows(found) == 1);
        clickRow(found, 0);
        // In choose mode a row click ends SearchActivity with its result instead of opening the
        // recipe.
        assertTrue(search.isFinishing());
        shadowOf(send).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("虾仁炒饭", text(send, R.id.name_tv));

        send.findViewById(R.id.image_view).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        // The picture is picked through a GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/1");
        // The shadow ContentResolver serves the placeholder image for this URI, so reading the
        // returned Uri yields real image bytes.
        shadowOf(send.getContentResolver()).registerInputStream(picture, ApiServer.class.getResourceAsStream("placeholder.png"));
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        ((EditText) send.findViewById(R.id.content_et)).setText("第一次做，很好吃");
        send.getRightTV().performClick();
        // The activity finishing marks the share as saved.
        waitFor(send::isFinishing);
        List<AVObject> shares = rows("share");
        assertEquals(1, shares.size());
        JSONObject share = shares.get(0).toJSONObject();
        assertEquals(user.getObjectId(), share.getString("userId"));
        assertEquals("第一次做，很好吃", share.getString("content"));
        // The shared recipe is the one chosen in the search, id "4".
        assertEquals("4", share.getString("foodId"));
        assertEquals("虾仁炒饭", share.getString("foodName"));
        assertTrue(share.getString("foodImage").endsWith("/img/placeholder.png"));
        // The saved image keeps a file: URL.
        assertTrue(share.getJSONObject("image").getString("url").startsWith("file:"));
    }

    // Sending checks in order (recipe, text, picture); nothing is saved until all pass.
    @Test
    public void sendChecksRecipeTextAndPicture() {
        signUp("13800000104");
        // Built without extras, so no recipe is set and the first check fails.
        SendActivity bare = Robolectric.buildActivity(SendActivity.class).setup().visible().get();
        bare.getRightTV().performClick();
        assertEquals("请选择关联菜谱", ShadowToast.getTextOfLatestToast());

        FoodActivity food = food("1", "炒饭");
        food.findViewById(R.id.send_btn).performClick();
        // Opened from a recipe's send_btn, the post starts with that recipe chosen.
        SendActivity send = follow(food, SendActivity.class);
        assertEquals("炒饭", text(send, R.id.name_tv));
        send.getRightTV().performClick();
        assertEquals("请输入您的心得", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.content_et)).setText("好吃");
        send.getRightTV().performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Lets any pending work run before checking that nothing finished or was saved.
        settle();
        assertFalse(send.isFinishing());
        assertEquals(0, rows("share").size());
    }
}
