package Bean;

/**
 * A language of the program: its ID is its place in the style dialog's list.
 */
public class CL_BeanLanguage {
	private int m_iID = 0;
	private String m_sCode = "";
	private String m_sCountry = "";

	public int getID() { return m_iID; }
	public void setID(int _i) { m_iID = _i; }
	public String getCode() { return m_sCode; }
	public void setCode(String _s) { m_sCode = _s; }
	public String getCountry() { return m_sCountry; }
	public void setCountry(String _s) { m_sCountry = _s; }
}
