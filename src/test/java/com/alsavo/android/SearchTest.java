package com.alsavo.android;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alsavo.android.view.activity.FoodActivity;
import com.alsavo.android.view.activity.MainActivity;
import com.alsavo.android.view.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.alsavo.android.RecipeTest.clickRow;
import static com.alsavo.android.RecipeTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search by title with a search history (kept once each, in first-search order, cleared by remove_btn). */
public class SearchTest extends AppTest {

    static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
    }

    static void search(SearchActivity search, String term) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(term);
        search.findViewById(R.id.search_button).performClick();
        settle();
    }

    /** The text of a history row (row 0 is the header). */
    static String row(RecyclerView rv, int position) {
        return texts(rv.findViewHolderForAdapterPosition(position).itemView).get(0);
    }

    // The home tab's search bar opens the search; results open the recipe.
    @Test
    public void searchFromHomeOpensARecipe() {
        MainActivity main = RecipeTest.home();
        RecipeTest.clickHome(main, R.id.search_view);
        SearchActivity search = follow(main, SearchActivity.class);
        RecyclerView rv = list(search, R.id.recycler_view);
        search(search, "炒饭");
        waitFor(() -> rows(rv) == 12);
        assertEquals(Arrays.asList("炒饭", "主食;快手"), texts(rv.findViewHolderForAdapterPosition(0).itemView));
        clickRow(rv, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("炒饭", next.getStringExtra("title"));
    }

    // Rules: an empty term searches nothing; hot tags and typed terms enter the history once, in order;
    // a history row searches its term again.
    @Test
    public void historyKeepsEachTermOnce() {
        SearchActivity search = open();
        RecyclerView rv = list(search, R.id.recycler_view);
        search(search, "");
        assertEquals(1, rows(rv));
        search.findViewById(R.id.food_yu).performClick();
        waitFor(() -> texts(rv).contains("川菜;下饭"));
        search(search, "炒饭");
        waitFor(() -> rows(rv) == 12);
        search(search, "鱼香肉丝");
        waitFor(() -> rows(rv) == 1);

        SearchActivity again = open();
        RecyclerView history = list(again, R.id.recycler_view);
        assertEquals(3, rows(history));
        assertEquals(Arrays.asList("鱼香肉丝", "炒饭"), Arrays.asList(row(history, 1), row(history, 2)));
        clickRow(history, 2);
        assertEquals("炒饭", text(again, R.id.search_edit));
        waitFor(() -> rows(history) == 12);
    }

    // Rule: remove_btn clears the history shown and stored; later searches start a new one.
    @Test
    public void removeClearsHistory() {
        search(open(), "炒饭");
        SearchActivity search = open();
        RecyclerView rv = list(search, R.id.recycler_view);
        assertEquals(2, rows(rv));
        search.findViewById(R.id.remove_btn).performClick();
        settle();
        assertEquals(1, rows(rv));
        assertEquals(1, rows(list(open(), R.id.recycler_view)));

        search(search, "汤");
        waitFor(() -> rows(rv) == 4);
        RecyclerView history = list(open(), R.id.recycler_view);
        assertEquals(2, rows(history));
        assertEquals("汤", row(history, 1));
    }
}
