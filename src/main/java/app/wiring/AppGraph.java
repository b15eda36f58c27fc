/*
 * Builds the app-wide dependency graph. The constructor wraps one ProvisionFactory per binding,
 * addressed by an index and group 0, in a DoubleCheck provider, so each object is made at most
 * once and then reused. Indexes 0 to 21 follow the field order, and every factory gets this graph,
 * through which it can reach the other providers. Child components start from
 * retainedComponentBuilder, and the graph also answers Hilt's fragment getContext fix query.
 */
package app.wiring;

import android.media.MediaPlayer;
import android.media.SoundPool;

import app.log.Logger;
import app.media.AssetLoader;
import app.media.MusicPlayer;
import app.media.PrefsStore;
import app.media.SoundPlayer;
import app.model.CampaignController;
import app.render.GameSurface;
import app.render.GestureHandler;
import app.render.SceneController;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

/**
 * The application's singleton component: one provider per binding, each built once by
 * ProvisionFactory's first group under the index given here.
 */
public final class AppGraph implements SingletonComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
    /**
     * Hilt's module holding the application Context; it is the only input the graph takes.
     */
    public final ApplicationContextModule contextModule;
    public final AppGraph self = this;
    public final Provider<SoundPlayer> soundPlayerProvider;
    public final Provider<SoundPool> soundPoolProvider;
    public final Provider<MusicPlayer> musicPlayerProvider;
    public final Provider<MediaPlayer> mediaPlayerProvider;
    public final Provider<SceneController> surfaceEngineProvider;
    public final Provider<Logger> loggerProvider;
    public final Provider<PrefsStore> preferencesProvider;
    /**
     * Two GameSurface bindings, at indexes 7 and 8, each with its own cache.
     */
    public final Provider<GameSurface> rendererProvider;
    public final Provider<GameSurface> surfaceRendererProvider;
    public final Provider<AssetLoader> resourcesProvider;
    /**
     * SoundPlayer is bound three times, at indexes 0, 10 and 17. Each provider caches separately,
     * so whether any of the instances coincide is up to the factories.
     */
    public final Provider<SoundPlayer> gameSoundPlayerProvider;
    public final Provider<SoundPool> gameSoundPoolProvider;
    /**
     * Five name-to-integer maps at indexes 12 to 16, again each cached on its own.
     */
    public final Provider<Map<String, Integer>> stringResourcesProvider;
    public final Provider<Map<String, Integer>> colorResourcesProvider;
    public final Provider<Map<String, Integer>> fontResourcesProvider;
    public final Provider<Map<String, Integer>> dimenResourcesProvider;
    public final Provider<Map<String, Integer>> drawableResourcesProvider;
    public final Provider<SoundPlayer> engineSoundPlayerProvider;
    public final Provider<GestureHandler> gestureHandlerProvider;
    public final Provider<CampaignController> gameProvider;
    /**
     * A second SceneController binding, beside surfaceEngineProvider at index 4.
     */
    public final Provider<SceneController> engineProvider;
    /**
     * A second PrefsStore binding, beside preferencesProvider at index 6.
     */
    public final Provider<PrefsStore> uiPreferencesProvider;

    public AppGraph(ApplicationContextModule contextModule) {
        this.contextModule = contextModule;
        // DoubleCheck defers the factory call to the first get, and it locks so that concurrent
        // first calls build only one instance, which it then returns every time. A factory may
        // therefore use a provider assigned later in this constructor, provided nothing calls get
        // before the constructor returns.
        this.soundPlayerProvider = DoubleCheck.provider(new ProvisionFactory(this, 0, 0));
        this.soundPoolProvider = DoubleCheck.provider(new ProvisionFactory(this, 1, 0));
        this.musicPlayerProvider = DoubleCheck.provider(new ProvisionFactory(this, 2, 0));
        this.mediaPlayerProvider = DoubleCheck.provider(new ProvisionFactory(this, 3, 0));
        this.surfaceEngineProvider = DoubleCheck.provider(new ProvisionFactory(this, 4, 0));
        this.loggerProvider = DoubleCheck.provider(new ProvisionFactory(this, 5, 0));
        this.preferencesProvider = DoubleCheck.provider(new ProvisionFactory(this, 6, 0));
        this.rendererProvider = DoubleCheck.provider(new ProvisionFactory(this, 7, 0));
        this.surfaceRendererProvider = DoubleCheck.provider(new ProvisionFactory(this, 8, 0));
        this.resourcesProvider = DoubleCheck.provider(new ProvisionFactory(this, 9, 0));
        this.gameSoundPlayerProvider = DoubleCheck.provider(new ProvisionFactory(this, 10, 0));
        this.gameSoundPoolProvider = DoubleCheck.provider(new ProvisionFactory(this, 11, 0));
        this.stringResourcesProvider = DoubleCheck.provider(new ProvisionFactory(this, 12, 0));
        this.colorResourcesProvider = DoubleCheck.provider(new ProvisionFactory(this, 13, 0));
        this.fontResourcesProvider = DoubleCheck.provider(new ProvisionFactory(this, 14, 0));
        this.dimenResourcesProvider = DoubleCheck.provider(new ProvisionFactory(this, 15, 0));
        this.drawableResourcesProvider = DoubleCheck.provider(new ProvisionFactory(this, 16, 0));
        this.engineSoundPlayerProvider = DoubleCheck.provider(new ProvisionFactory(this, 17, 0));
        this.gestureHandlerProvider = DoubleCheck.provider(new ProvisionFactory(this, 18, 0));
        this.gameProvider = DoubleCheck.provider(new ProvisionFactory(this, 19, 0));
        this.engineProvider = DoubleCheck.provider(new ProvisionFactory(this, 20, 0));
        this.uiPreferencesProvider = DoubleCheck.provider(new ProvisionFactory(this, 21, 0));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // No module turns Hilt's fragment getContext fix off.
        return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder holding only this graph, so the ApplicationComponent it
        // builds gets no other state.
        return new Builders.Retained(this);
    }
}
