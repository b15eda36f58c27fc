/*
 * Loads game assets from the APK assets folder and reads and writes XML files in the app's files
 * directory. Bitmaps all pass through loadBitmap using the config chosen in the constructor, and
 * sounds are handed to the shared SoundPlayer. Each XML parser or serializer returned here has its
 * Reader or Writer recorded in readers or writers. The caller must then call closeReader or
 * closeWriter to close the file and drop that entry. loadBitmap and loadSound log failures and
 * swallow them, while listBattleFiles and the XML openers throw IOException.
 */
package app.media;

import app.scene.Constants;
import app.log.Logger;
import app.sprites.Sprite;
import app.sprites.SpriteFrame;
import app.sprites.SpriteSheet;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Xml;

import java.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class AssetLoader {
    public final Context context;
    public final Bitmap.Config bitmapConfig;
    public final SoundPlayer soundPlayer;
    public final HashMap stringResources = new HashMap<>();
    public final HashMap colorResources = new HashMap<>();
    public final HashMap fontResources = new HashMap<>();
    public final HashMap dimenResources = new HashMap<>();
    public final HashMap drawableResources = new HashMap<>();
    public final Logger logger;
    /**
     * Maps each parser from createXmlParser to the Reader it reads from, so that closeReader can
     * find the reader and close it.
     */
    public final HashMap readers;
    public final HashMap writers;

    /**
     * The application context is kept so no activity is held. The resource maps are copied, so later
     * changes to the caller's maps have no effect here.
     */
    public AssetLoader(Context context, SoundPlayer soundPlayer, Logger logger, Map stringResources, Map colorResources, Map fontResources, Map dimenResources, Map drawableResources) {
        this.context = context.getApplicationContext();
        this.soundPlayer = soundPlayer;
        this.logger = logger;
        this.stringResources.putAll(stringResources);
        this.colorResources.putAll(colorResources);
        this.fontResources.putAll(fontResources);
        this.dimenResources.putAll(dimenResources);
        this.drawableResources.putAll(drawableResources);
        readers = new HashMap();
        writers = new HashMap();

        // HARDWARE bitmaps exist only from API 26 and keep their pixels in graphics memory, so
        // older devices use 32-bit ARGB_8888 instead.
        if (Build.VERSION.SDK_INT >= 26) {
            bitmapConfig = Bitmap.Config.HARDWARE;
        } else {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
    }

    public void closeReader(XmlPullParser parser) {
        // The entry is removed before closing, so a second call for the same parser does nothing;
        // a failure to close is only logged.
        Reader reader = (Reader) readers.remove(parser);
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e2) {
                Logger.log(e2);
            }
        }
    }

    public void closeWriter(XmlSerializer serializer) {
        Writer writer = (Writer) writers.remove(serializer);
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e2) {
                Logger.log(e2);
            }
        }
    }

    public List listBattleFiles() throws IOException {
        try {
            // Any failure here, including a null array caught by requireNonNull, is logged and
            // rethrown as an IOException that keeps only the message.
            String[] files = context.getAssets().list("battles");
            Objects.requireNonNull(files);
            return Arrays.asList(files);
        } catch (Exception e1) {
            Logger.log(e1);

            throw new IOException(e1.getMessage());
        }
    }

    public Bitmap loadBitmap(String filename, Bitmap.Config config) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This is a 16 KB scratch buffer for the decoder; inPreferredConfig is only a preference
        // that the decoder may not honour for every image.
        opts.inTempStorage = new byte[16384];
        opts.inPreferredConfig = config;
        Bitmap bitmap = null;
        InputStream stream = null;

        try {
            stream = context.getAssets().open(filename);
            // The result is null if the asset can't be opened (that exception is logged) or if its
            // bytes can't be decoded; in every case the stream is closed.
            bitmap = BitmapFactory.decodeStream(stream, null, opts);
        } catch (IOException e1) {
            Logger.log(e1);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e2) {
                    Logger.log(e2);
                }
            }

        }

        return bitmap;
    }

    public XmlPullParser openXmlParser(String filename) throws IOException {
        InputStream stream;
        // java.nio.file exists only from API 26; both branches open the same file under
        // getFilesDir() and throw if it is missing.
        if (Build.VERSION.SDK_INT >= 26) {
            java.nio.file.Path path = (new File(context.getFilesDir(), filename)).toPath();
            stream = Files.newInputStream(path);
        } else {
            stream = new FileInputStream(new File(context.getFilesDir(), filename));
        }

        // The caller must pass the returned parser to closeReader, which closes the reader and,
        // through it, this stream.
        return createXmlParser(stream);
    }

    public XmlSerializer openXmlWriter(String filename) throws IOException {
        FileWriter writer = new FileWriter(new File(context.getFilesDir(), filename));
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(writer);
        // Registered so that closeWriter closes the file; nothing here closes it.
        writers.put(serializer, writer);
        return serializer;
    }

    public XmlPullParser createXmlParser(InputStream stream) throws IOException {
        // Uses the platform default charset; a setInput failure is logged and rethrown as an
        // IOException carrying only the message.
        InputStreamReader reader = new InputStreamReader(stream);
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(reader);
        } catch (XmlPullParserException e1) {
            Logger.log(e1);

            throw new IOException(e1.getMessage());
        }

        readers.put(parser, reader);
        return parser;
    }

    public Sprite loadSprite(String name, int frames) {
        // For example, name "hero" reads sprites/hero.png, and that bitmap goes to Sprite with the
        // fixed SPRITE_SCALE and the given frame count.
        Bitmap b = loadBitmap("sprites/" + name + ".png", bitmapConfig);
        return new Sprite(b, Constants.SPRITE_SCALE, frames);
    }

    public void loadSound(String name) {
        AssetFileDescriptor fd = null;

        try {
            // Reads sounds/<name>.ogg and registers it under the bare name; if that name is
            // already loaded, SoundPlayer throws IllegalArgumentException, and finally still
            // closes the descriptor.
            fd = context.getAssets().openFd("sounds/" + name + ".ogg");
            soundPlayer.loadAsset(name, fd);
        } catch (IOException e1) {
            Logger.log(e1);
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e2) {
                    Logger.log(e2);
                }
            }

        }

    }

    public SpriteFrame loadFrame(String path) {
        // path is used as given with only .png appended, with no sprites/ prefix, and the frame is
        // sized to the whole bitmap.
        Bitmap b = loadBitmap(path + ".png", bitmapConfig);
        return new SpriteFrame(b.getWidth(), b.getHeight(), b);
    }

    public SpriteSheet loadSpriteSheet(String... names) {
        SpriteSheet sheet = new SpriteSheet();

        for (String key : names) {
            Bitmap b = loadBitmap("sprites/" + key + ".png", bitmapConfig);
            sheet.bitmaps.put(key, b);
        }

        return sheet;
    }

    public void unloadSound(String name) {
        // Throws IllegalArgumentException if the name was never loaded or has already been
        // unloaded.
        soundPlayer.unload(name);
    }

    public static void recycleBitmaps(SpriteFrame frame) {
        Object bitmap = frame.bitmap;
        // The instanceof test skips a null slot; recycle frees the pixels, so the frame must not
        // be drawn afterwards.
        if (bitmap instanceof Bitmap) {
            ((Bitmap) bitmap).recycle();
        }

    }

    // A sheet also recycles every bitmap it holds by name.
    public static void recycleBitmaps(SpriteSheet sheet) {
        recycleBitmaps((SpriteFrame) sheet);
        for (Object bitmap : sheet.bitmaps.values()) {
            if (bitmap instanceof Bitmap) {
                ((Bitmap) bitmap).recycle();
            }
        }
    }
}
