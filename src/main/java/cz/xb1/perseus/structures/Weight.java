package cz.xb1.perseus.structures;

/**
 * One weighing of a weighed item, kept in memory by the weighing keyboard.
 */
public class Weight {
    private int ID;
    private float weight;

    public Weight() {
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
