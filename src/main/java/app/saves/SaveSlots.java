/*
 * Combines the assets with the shared preferences. refresh parses the campaign map headers once,
 * then rereads the saved ids and computes how far the campaign is unlocked. compRank turns a
 * battle's stored turn count into a rank. refresh must run before the list, ids or progress are
 * read, since they are empty or null until then.
 */
package app.saves;

import android.content.SharedPreferences;

import app.battles.CampaignBattle;
import app.log.Logger;
import app.media.AssetLoader;
import app.media.PrefsStore;
import app.model.Battle;

import game.Progress;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The saved campaign and scenario battle ids (prefs "campaign" and "scenario"), the campaign
 * battles in order of their map files, and the campaign progress: the fewest turns each battle was
 * won in (prefs under the battle id).
 */
public final class SaveSlots {

    public final AssetLoader loader;
    /**
     * Typed as Object, but the constructor always stores a PrefsStore, which refresh and compRank
     * cast back.
     */
    public final Object store;
    public final Logger logger;
    public Object campaignId;
    public Object scenarioId;
    public final ArrayList battles = new ArrayList();
    /**
     * Campaign battles after this index are locked: it is the index after the last battle won.
     */
    public Object progress;

    public SaveSlots(AssetLoader loader, PrefsStore store, Logger logger) {
        this.loader = loader;
        this.store = store;
        this.logger = logger;
    }

    /**
     * Reads the battle list (once) from the battle files, and the ids and progress from the prefs.
     */
    public final void refresh() {
        // An empty list means the maps are unread, so they are parsed on the first call; if none
        // qualify, every later call tries again.
        if (battles.isEmpty()) {
            try {
                ArrayList names = new ArrayList(loader.listBattleFiles());
                // Sorting the file names by text fixes the campaign order.
                Collections.sort(names);
                Iterator it = names.iterator();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    // The tutorial's map (battle_demo_...) is not a campaign battle.
                    if (name.endsWith(".xml") && !name.contains("demo")) {
                        XmlPullParser in = loader.createXmlParser(loader.context.getAssets().open("battles/" + name));
                        try {
                            // Only the root tag is read: name, best and good describe the battle,
                            // and the id is the file name without ".xml".
                            in.nextTag();
                            battles.add(new CampaignBattle(name.substring(0, name.length() - 4), in.getAttributeValue(null, "name"),
                                    Integer.parseInt(in.getAttributeValue(null, "best")), Integer.parseInt(in.getAttributeValue(null, "good"))));
                        } finally {
                            loader.closeReader(in);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        SharedPreferences prefs = ((PrefsStore) store).prefs;
        campaignId = prefs.getString("campaign", null);
        scenarioId = prefs.getString("scenario", null);
        // won ends as the highest index with a nonzero stored count, so gaps do not matter; with
        // battles 0 and 2 won, progress is 3.
        int won = -1;
        for (int i = 0; i < battles.size(); i++) {
            if (prefs.getInt(((Battle) battles.get(i)).battleId, 0) > 0) {
                won = i;
            }
        }
        progress = new Progress(won + 1);
    }

    /**
     * 1 not won yet, 2 won, 3 won in at most the battle's good turns, 4 in at most its best.
     */
    public final int compRank(Battle battle) {
        // A battle never won reads 0, the default.
        int turns = ((PrefsStore) store).prefs.getInt(battle.battleId, 0);
        if (!(battle instanceof CampaignBattle) || turns == 0) {
            return 1;
        }
        CampaignBattle campaignBattle = (CampaignBattle) battle;
        // best is checked first, so a count within both limits ranks 4; with best 5 and good 8, 4
        // turns rank 4, 7 rank 3 and 10 rank 2.
        if (turns <= campaignBattle.best) {
            return 4;
        }
        return turns <= campaignBattle.good ? 3 : 2;
    }
}
