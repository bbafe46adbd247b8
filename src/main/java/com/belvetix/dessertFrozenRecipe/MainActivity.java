/*
 * Starts by calling createDatabase on the helper, then shows every recipe in a vertical list. Each
 * adapter is built with a list kind, ALL_LIST or FAVOURITE_LIST, and a tapped row hands that kind
 * to the detail screen so previous and next stay within it. A button click swaps in a whole new
 * adapter rather than updating the one in place.
 */
package com.belvetix.dessertFrozenRecipe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvetix.dessertFrozenRecipe.adapter.ItemAdapter;
import com.belvetix.dessertFrozenRecipe.helper.DataBaseHelper;
import com.belvetix.dessertFrozenRecipe.interfaces.Extras;

/**
 * Lists all recipes, or the favourite ones only. Each button reads its list afresh from the
 * database, so favourites toggled on a row show up.
 */
public class MainActivity extends Activity {
    private DataBaseHelper db;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        db = new DataBaseHelper(this);
        // Runs before the first query below; per DataBaseHelperTest, the first run copies the
        // bundled database into place.
        db.createDatabase();

        recyclerView = findViewById(R.id.rvItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The third argument is the list kind that rows pass on to the detail screen, here the
        // full list.
        recyclerView.setAdapter(new ItemAdapter(this, db.getAllRecords(), Extras.ALL_LIST));

        findViewById(R.id.btnAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setAdapter(new ItemAdapter(MainActivity.this, db.getAllRecords(), Extras.ALL_LIST));
            }
        });
        findViewById(R.id.btnFavourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setAdapter(new ItemAdapter(MainActivity.this, db.getAllFavouritesRecords(), Extras.FAVOURITE_LIST));
            }
        });
    }
}
