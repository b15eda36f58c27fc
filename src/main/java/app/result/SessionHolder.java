/*
 * Carries two references, a FragmentHost and an a_2 value, both set once by the constructor.
 */
package app.result;

import android.support.v4.media.session.a_2;

import app.animation.FragmentHost;

public final class SessionHolder {
    public final a_2 mediaSession;
    public final FragmentHost fragmentHost;


    public SessionHolder( FragmentHost fragmentHost,  a_2 mediaSession) {
        this.fragmentHost = fragmentHost;
        this.mediaSession = mediaSession;
    }

}
