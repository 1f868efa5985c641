package ucux.mgr.cpt;

/** An item ordered by its SNO. */
public interface ISnoCpt {

    int getCptSNO();
}
