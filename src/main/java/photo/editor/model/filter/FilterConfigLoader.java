package photo.editor.model.filter;

import android.content.Context;

import c.d.a.b.d_2;

import e.a.a.a.a.j;
import e.a.a.a.a.o;
import e.a.a.a.a.y;
import e.a.a.a.a.z;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds a filter group from a text asset, one filter a line, applied in order:
 * "blur <strength>", "opacity <0 to 1>" or "blend <image asset path>". Other lines, and lines
 * starting with #, are skipped. An asset that cannot be read gives the filters read so far.
 */
public class FilterConfigLoader {
    public Context context;
    public String assetPath;

    public FilterConfigLoader(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    public o load() {
        o group = new o();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetPath)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+", 2);
                if (parts.length < 2) {
                    continue;
                }
                switch (parts[0]) {
                    case "blur":
                        group.w(new j(Float.parseFloat(parts[1])));
                        break;
                    case "opacity":
                        y opacity = new y();
                        opacity.w(Float.parseFloat(parts[1]));
                        group.w(opacity);
                        break;
                    case "blend":
                        z blend = new z();
                        blend.w(d_2.h().n("assets://" + parts[1]));
                        group.w(blend);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return group;
    }
}
