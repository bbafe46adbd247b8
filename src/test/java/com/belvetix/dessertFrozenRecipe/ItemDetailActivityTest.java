/*
 * Drives the recipe detail screen against the bundled six-recipe database, opening it with the
 * extras a tapped list row sends and pressing its previous and next buttons. The expected title
 * after each press shows which id the helper returned, or that it returned 0 and the screen stayed
 * put.
 */
package com.belvetix.dessertFrozenRecipe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belvetix.dessertFrozenRecipe.helper.DataBaseHelper;
import com.belvetix.dessertFrozenRecipe.helper.DataBaseHelperTest;
import com.belvetix.dessertFrozenRecipe.interfaces.Extras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {
    private ItemDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        // Must come before createDatabase so the copy lands where DATABASE_PATH points.
        DataBaseHelperTest.linkPhoneStorage();
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
    }

    // Builds the intent as ItemAdapter does.
    private void open(String id, int selection) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class);
        intent.putExtra(Extras.DATA, id);
        intent.putExtra(Extras.SELECTION, selection);
        // setup() runs onCreate, so the recipe for the given id is already shown when this
        // returns.
        activity = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    private void press(int button) {
        activity.findViewById(button).performClick();
    }

    @Test
    public void showsTheRecipe() {
        open("3", Extras.ALL_LIST);
        assertEquals("Mango Kulfi", title());
        assertEquals("Simmer milk until reduced by half, stir in mango pulp and cardamom, pour into moulds and freeze"
                + " overnight.", ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString());
    }

    @Test
    public void stepsThroughAllRecipesAndStaysAtTheLast() {
        // From id 5 a next press reaches 6, the last; a second next gets 0 and the title stays.
        // Two previous presses then go 6 to 5 to 4.
        open("5", Extras.ALL_LIST);
        press(R.id.btnNext);
        assertEquals("Raspberry Frozen Yogurt", title());
        press(R.id.btnNext);
        assertEquals("Raspberry Frozen Yogurt", title());
        press(R.id.btnPrevious);
        press(R.id.btnPrevious);
        assertEquals("Lemon Granita", title());
    }

    @Test
    public void favouritesSkipTheOthers() {
        // Favourites are ids 2 and 4, so from 2 next skips 3 and lands on 4, then stops; previous
        // returns to 2 and stops there too.
        open("2", Extras.FAVOURITE_LIST);
        press(R.id.btnNext);
        assertEquals("Lemon Granita", title());
        press(R.id.btnNext);
        assertEquals("Lemon Granita", title());
        press(R.id.btnPrevious);
        assertEquals("Strawberry Sorbet", title());
        press(R.id.btnPrevious);
        assertEquals("Strawberry Sorbet", title());
    }
}
