package bradezo.christmas.dress;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists Android's own typefaces; a pick sets it on the active text item and returns to MainSanta,
 * which redraws for FONT_REQUEST.
 */
public class choose_font extends Activity {

    /**
     * Same order as the font_names array.
     */
    static final Typeface[] Fonts = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(ArrayAdapter.createFromResource(this, R.array.font_names, android.R.layout.simple_list_item_1));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MainSanta.puzzleView != null)
                    MainSanta.puzzleView.Item.setFont(Fonts[position]);
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(list);
    }
}
