/*
 * Describes one program: an active flag, name, id, start and end dates and its options. The
 * strings start empty and the options list starts empty.
 */
package energysaving;

import java.util.ArrayList;
import java.util.List;

public final class ProgramDetail {
    public boolean active;
    public String programName = "";
    public String programId = "";
    public String startDate = "";
    public String endDate = "";
    public List<OptionDetail> options = new ArrayList<>();
}
