/*
 * Checks the recipe list screen: its starting contents, the all and favourites buttons, the
 * favourite toggle on a row, and the intent a tapped row sends to the detail screen. The bundled
 * data holds six recipes, of which ids 2 and 4 start as favourites. Rows are read through the
 * RecyclerView's view holders once the main looper has been idled.
 */
package com.belvetix.dessertFrozenRecipe;

import static com.belvetix.dessertFrozenRecipe.helper.DataBaseHelperTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetix.dessertFrozenRecipe.helper.DataBaseHelper;
import com.belvetix.dessertFrozenRecipe.helper.DataBaseHelperTest;
import com.belvetix.dessertFrozenRecipe.interfaces.Extras;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Comes before the activity is built, because onCreate already copies and queries the
        // database.
        DataBaseHelperTest.linkPhoneStorage();
        activity = Robolectric.setupActivity(MainActivity.class);
        list = activity.findViewById(R.id.rvItems);
    }

    private View row(int position) {
        // After a button click swaps the adapter, layout has not run yet; idling lets it run so
        // the view holder exists.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private int icon(int position) {
        ImageView image = row(position).findViewById(R.id.ivFavorite);
        // The ImageView holds only a Drawable, so the shadow is asked which drawable resource it
        // was created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startListsAllRecipes() {
        assertEquals(Arrays.asList("Vanilla Ice Cream", "Strawberry Sorbet", "Mango Kulfi", "Lemon Granita",
                "Chocolate Semifreddo", "Raspberry Frozen Yogurt"), titles());
        // Row 0 is id 1, not a favourite; row 1 is id 2, a favourite.
        assertEquals(R.drawable.ic_detail_unfavourite_icon, icon(0));
        assertEquals(R.drawable.ic_detail_favourite_icon, icon(1));
    }

    @Test
    public void favouritesButtonShowsOnlyFavouritesAndAllComesBack() {
        activity.findViewById(R.id.btnFavourites).performClick();
        assertEquals(Arrays.asList("Strawberry Sorbet", "Lemon Granita"), titles());

        activity.findViewById(R.id.btnAll).performClick();
        assertEquals(6, titles().size());

        // A second helper over the same file writes both favourites off; the next favourites click
        // queries afresh and finds none.
        DataBaseHelper db = new DataBaseHelper(activity);
        db.updateFavourite("2", false);
        db.updateFavourite("4", false);
        activity.findViewById(R.id.btnFavourites).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void toggleOnRowChangesDatabaseAndIcon() {
        DataBaseHelper db = new DataBaseHelper(activity);
        // Tapping the toggle area flips id 1 to favourite both in the icon and in the database;
        // the second tap reverts both.
        row(0).findViewById(R.id.llFavoriteClcik).performClick();
        assertEquals(R.drawable.ic_detail_favourite_icon, icon(0));
        assertEquals(Arrays.asList("1", "2", "4"), ids(db.getAllFavouritesRecords()));

        row(0).findViewById(R.id.llFavoriteClcik).performClick();
        assertEquals(R.drawable.ic_detail_unfavourite_icon, icon(0));
        assertEquals(Arrays.asList("2", "4"), ids(db.getAllFavouritesRecords()));
    }

    @Test
    public void tappingRowOpensItsDetailWithTheListKind() {
        row(2).performClick();
        // The shadow records the intent of the activity the row started, which the test then
        // inspects.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 2 is the third recipe, id 3, sent as text.
        assertEquals("3", intent.getStringExtra(Extras.DATA));
        assertEquals(Extras.ALL_LIST, intent.getIntExtra(Extras.SELECTION, -1));

        activity.findViewById(R.id.btnFavourites).performClick();
        // In the favourites list, row 1 is id 4, and FAVOURITE_LIST travels with it.
        row(1).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("4", intent.getStringExtra(Extras.DATA));
        assertEquals(Extras.FAVOURITE_LIST, intent.getIntExtra(Extras.SELECTION, -1));
        // The row's intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
