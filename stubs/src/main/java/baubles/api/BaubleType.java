// Stand-in for the Baubles 1.7.10 API's BaubleType: the slot a bauble is worn in.
package baubles.api;

public enum BaubleType {
    RING, AMULET, BELT
}
