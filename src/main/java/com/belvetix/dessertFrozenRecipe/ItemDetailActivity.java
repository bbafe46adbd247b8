package com.belvetix.dessertFrozenRecipe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvetix.dessertFrozenRecipe.helper.DataBaseHelper;
import com.belvetix.dessertFrozenRecipe.interfaces.Extras;
import com.belvetix.dessertFrozenRecipe.models.ItemDetails;

/**
 * Shows one recipe, and steps to the previous or next one within the list kind it was opened from.
 */
public class ItemDetailActivity extends Activity {
    private DataBaseHelper db;
    private TextView title;
    private TextView description;
    private int mSelection;
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);

        db = new DataBaseHelper(this);
        title = findViewById(R.id.tvTitle);
        description = findViewById(R.id.tvDescription);
        mSelection = getIntent().getIntExtra(Extras.SELECTION, Extras.ALL_LIST);
        show(getIntent().getStringExtra(Extras.DATA));

        findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(db.getPrevItemId(mSelection, mId));
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(db.getNextItemId(mSelection, mId));
            }
        });
    }

    // 0 means there is no such recipe, so the screen stays on the one it shows.
    private void show(int id) {
        if (id != 0) {
            show(String.valueOf(id));
        }
    }

    // getRecordUsingid also opens the connection that getNextItemId reads through.
    private void show(String id) {
        ItemDetails item = db.getRecordUsingid(id);
        mId = Integer.parseInt(id);
        title.setText(item.getTitle());
        description.setText(item.getDescription());
    }
}
