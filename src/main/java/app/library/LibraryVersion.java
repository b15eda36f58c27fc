/*
 * Immutable pair of a library name and a version string, with equality, hashing and text form all
 * built from both fields.
 */
package app.library;

import com.google.android.material.datepicker.f_2;

public final class LibraryVersion {
    public final String version;
    public final String libraryName;

    @Override
    public final String toString() {
        return f_2.e(new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="),
                version, "}");
    }

    @Override
    public final int hashCode() {
        // Mixes both fields' hashes with the multiplier 1000003, so instances that equals accepts,
        // which must match on both fields, hash alike.
        return ((libraryName.hashCode() ^ 1000003) * 1000003) ^ version.hashCode();
    }

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only a null version is rejected; libraryName is stored as given.
        if (version != null) {
            this.version = version;
            return;
        }
        throw new NullPointerException("Null version");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
                return true;
            }
        }
        return false;
    }

}
