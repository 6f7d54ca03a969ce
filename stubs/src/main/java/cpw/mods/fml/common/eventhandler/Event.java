// Stand-in for FML's Event (1.7.10): an event that a handler may cancel.
package cpw.mods.fml.common.eventhandler;

public class Event {

    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
