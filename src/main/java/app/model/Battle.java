/*
 * Immutable battle identity made of an id and a name. Two battles are equal only when both fields
 * match, and the copy constructor copies both references.
 */
package app.model;

public class Battle {

    public final String battleId;
    public final String battleName;

    public Battle(String battleId, String battleName) {
        this.battleId = battleId;
        this.battleName = battleName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Battle battle = (Battle) o;
        // Both fields must be non-null, both here and in hashCode, or the calls throw
        // NullPointerException.
        if (!battleId.equals(battle.battleId)) return false;
        return battleName.equals(battle.battleName);
    }

    @Override
    public int hashCode() {
        int result = battleId.hashCode();
        result = 31 * result + battleName.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Battle{" +
                "id='" + battleId + '\'' +
                ", name='" + battleName + '\'' +
                '}';
    }

    /**
     * Copies both references from another battle, which must be non-null.
     */
    public Battle(Battle other) {
        battleId = other.battleId;
        battleName = other.battleName;
    }
}
