// Stand-in for the PLM server's StringList: a list of strings, such as select lists.
package matrix.util;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {
}
