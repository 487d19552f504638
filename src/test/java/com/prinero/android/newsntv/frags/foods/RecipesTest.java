/*
 * Drives the recipes tab end to end and checks each screen against the stub's recipes.json, which
 * is read from disk first as the expected data. The test goes from the category grid to the first
 * category's recipe list, then to two detail screens in turn. At each step it polls with
 * AppTest.idleUntil until the views match what the JSON predicts. Titles are compared after
 * sorting, so the order the lists show does not matter. indexOf maps a shown title back to its
 * JSON recipe.
 */
package com.prinero.android.newsntv.frags.foods;

import static com.prinero.android.newsntv.frags.women.WomenTest.current;
import static com.prinero.android.newsntv.frags.women.WomenTest.sorted;
import static com.prinero.android.newsntv.frags.women.WomenTest.text;
import static com.prinero.android.newsntv.frags.women.WomenTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Recipes from the recipes tab, against stubs/server/data/recipes.json. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    @Test
    public void categoriesOpenTheirRecipesAndARecipeShowsIngredientsMethodAndRelated() throws Exception {
        // The path is relative to the directory the tests run in, and the bytes are decoded as
        // UTF-8 so the Urdu names compare equal to the screen text.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/recipes.json")), "UTF-8"));
        FragmentActivity main = (FragmentActivity) AppTest.startApp();
        main.findViewById(R.id.recipesTab).performClick();
        // Switching tabs is asynchronous, so the test polls for up to 5 seconds for the fragment
        // instead of checking at once.
        assertTrue(AppTest.idleUntil(() -> current(main) instanceof HomeFragmentRecipes, 5000));
        assertEquals("RECIPES", text(main, R.id.HeadText));

        JSONArray categories = data.getJSONArray("categories");
        RecyclerView grid = current(main).getView().findViewById(R.id.rvTVChannelLink);
        // Waiting until there are as many children as JSON categories also makes sure that
        // getChildAt(0) below exists.
        assertTrue(AppTest.idleUntil(() -> grid.getChildCount() == categories.length(), 10000));
        JSONObject category = categories.getJSONObject(0);
        assertEquals(category.getString("urdu"), ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Only the first category is opened, and its id selects the expected recipes below.
        grid.getChildAt(0).findViewById(R.id.llNew).performClick();

        List<JSONObject> recipes = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Keeps the recipes whose category equals the opened category's id; for example, id 3
        // keeps only entries with "category": 3.
        for (int i = 0; i < data.getJSONArray("recipes").length(); i++) {
            JSONObject r = data.getJSONArray("recipes").getJSONObject(i);
            if (r.getInt("category") == category.getInt("id")) {
                recipes.add(r);
                titles.add(r.getString("title"));
            }
        }
        // The titles are sorted so they can be compared with sorted(titles(list)), which leaves
        // the check independent of the order the server uses.
        Collections.sort(titles);
        assertTrue(AppTest.idleUntil(() -> current(main) instanceof RecipesFragment, 5000));
        assertEquals(category.getString("urdu"), text(main, R.id.HeadText));
        RecyclerView list = current(main).getView().findViewById(R.id.latestnews);
        assertTrue(AppTest.idleUntil(() -> sorted(titles(list)).equals(titles), 10000));

        for (int n = 0; n < 2; n++) {   // a recipe from the list, then one from its related list
            // latestnews is looked up again on each pass because after the first click it belongs
            // to the detail screen's related list; n picks row 0 and then row 1, so the second
            // pass opens a different recipe.
            RecyclerView from = current(main).getView().findViewById(R.id.latestnews);
            String title = ((TextView) from.getChildAt(n).findViewById(R.id.NewsHead)).getText().toString();
            from.getChildAt(n).findViewById(R.id.rlNews).performClick();
            // Waiting on the heading text confirms that the clicked recipe's detail is showing
            // before the fragment type is checked.
            assertTrue(AppTest.idleUntil(() -> text(main, R.id.newsheading).equals(title), 10000));
            assertTrue(current(main) instanceof RecipesDetailFragment);
            JSONObject recipe = recipes.get(indexOf(recipes, title));
            assertEquals(category.getString("urdu"), text(main, R.id.HeadText));
            // desc holds HTML, and Html.fromHtml turns it into the plain text the detail view
            // shows.
            String method = android.text.Html.fromHtml(recipe.getString("desc")).toString();
            // The detail text is one string: the ingredients header, the ingredients, a blank
            // line, the method header and then the method.
            assertEquals("INGREDIENTS (اجزاء)\n" + recipe.getString("ingredients") + "\n\nMETHOD (ترکیب)\n" + method,
                    text(main, R.id.detailDesc));
            RecyclerView related = current(main).getView().findViewById(R.id.latestnews);
            // The related list must hold exactly the same category's recipes, so its sorted titles
            // equal titles.
            assertTrue(AppTest.idleUntil(() -> sorted(titles(related)).equals(titles), 10000));
        }
    }

    /**
     * Searches linearly for an exact title and returns the first match; it returns -1 when no
     * recipe has that title, and the caller's recipes.get then throws.
     */
    static int indexOf(List<JSONObject> recipes, String title) throws Exception {
        for (int i = 0; i < recipes.size(); i++) {
            if (recipes.get(i).getString("title").equals(title)) return i;
        }
        return -1;
    }
}
