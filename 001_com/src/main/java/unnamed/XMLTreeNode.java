/*
 * Builds an in-memory XML element tree and writes it out as indented text. Each node holds a tag
 * name, optional escaped text, attributes in two parallel lists and an ordered child list.
 * addChild links a child to its parent, so document-wide settings such as the encoding and
 * doctypes are stored on, and read from, the root that getRoot reaches. writeNode walks the tree
 * depth first with one tab of indent per level and sends each line to a Vector of strings, an
 * OutputStream or a RandomAccessFile. When asked, writeProlog first writes the root's XML
 * declaration and doctype lines.
 */
package unnamed;

public class XMLTreeNode
{
	private java.util.Vector processingInstructions = new java.util.Vector();
	/**
	 * Read only from the root by writeProlog; each entry is a Vector of three strings that are
	 * written in order, separated by spaces.
	 */
	private java.util.Vector doctypes = new java.util.Vector();
	/**
	 * Stays null until the first addChild; writeNode treats null as "no children" when it picks
	 * the self-closing or inline form.
	 */
	private java.util.Vector children = null;
	private String version = null;
	private String encoding = null;
	private String standalone = null;
	private String tagName = null;
	/**
	 * Holds text that has already been escaped by setText, so writeNode can append it as is.
	 */
	private String text = null;
	private String unused = null;
	private String comment = null;
	private boolean topLevel = true;
	/**
	 * Parallel with attributeValues: index i in both lists is one name/value pair. addAttribute
	 * creates both lists together.
	 */
	private java.util.Vector attributeNames = null;
	private java.util.Vector attributeValues = null;
	/**
	 * Null marks the root; addChild sets it on the child.
	 */
	public XMLTreeNode parent = null;
	private static String lineSeparator = System.getProperty("line.separator");
	/**
	 * When the system property lax.debug.all is "true", writeNode reports which output kind it
	 * uses, but only for the root node.
	 */
	public boolean debug = System.getProperty("lax.debug.all", "").equals("true");

	/*************************************************************************

	When we create a node we're going to create a non-terminal element.

	*************************************************************************/

	public XMLTreeNode(String pName)
		{
		// A name with invalid characters is repaired, not rejected: "my-tag 1" becomes "my_tag_1".
		// A null name fails inside sanitize when it calls length().
		tagName = sanitize(pName, true, '_');
		if (tagName == null)
			{
			throw new NullPointerException("null pData                      :-0");
			}

		topLevel = true;
		// writeProlog writes this value into the XML declaration.
		version = "1.0";
		} // XMLTreeNode


	/*************************************************************************

	Returns null if data contains a character that isn't a name character
	and it may not (or can't) be replaced by replacement

	*************************************************************************/

	public String sanitize(String name, boolean replace, char replacement)
		{
		int size = name.length();
		StringBuffer result = new StringBuffer();
		// If the replacement is not itself a name character, any invalid character makes the
		// result null, even when replace is true. For example, sanitize("a-b", true, '-') returns
		// null, while sanitize("a-b", true, '_') returns "a_b".
		boolean replaceable = isNameChar(replacement);

		for (int c = 0; c< size; c++)
			{
			char s = name.charAt(c);
			if (isNameChar(s))
				{
				result.append(s);
				}
			else
				{
				if (replace && replaceable)
					{
					result.append(replacement);
					}
				else
					{
					return null;
					}
				}
			}
		return result.toString();
		} // sanitize


	private boolean isNameChar(char ch)
		{
		// Only ASCII digits, ASCII letters and underscore pass, in any position, so characters
		// such as ':' , '-' or 'é' count as invalid.
		if (ch >= '0' && ch <= '9') return true;
		if (ch >= 'A' && ch <= 'Z') return true;
		if (ch >= 'a' && ch <= 'z') return true;
		if (ch == '_') return true;
		return false;
		} // isNameChar


	public String escape(String pArg)
		{
		StringBuffer sb = new StringBuffer();
		// Replaces each of the five XML special characters with its entity: "a<b & 'c'" becomes
		// "a&lt;b &amp; &apos;c&apos;". Text that is already escaped gets escaped again, so
		// "&amp;" becomes "&amp;amp;".
		for (int c = 0; c < pArg.length(); c++)
			{
			char i = pArg.charAt(c);
			if (i == '&')
				{
				sb.append("&amp;");
				}
			else if (i == '<')
				{
				sb.append("&lt;");
				}
			else if (i == '>')
				{
				sb.append("&gt;");
				}
			else if (i == '\'')
				{
				sb.append("&apos;");
				}
			else if (i == '"')
				{
				sb.append("&quot;");
				}
			else
				{
				sb.append(i);
				}
			}
		return sb.toString();
		} // escape


	public void setEncoding(String value)
		{
		// The encoding lives only on the root. A node that is not yet attached is its own root, so
		// a value set on it stays there after it is later added under another node.
		if (this.isRoot())
			{
			encoding = value;
			}
		else
			{
			getRoot().setEncoding(value);
			}
		} // setEncoding


	public void addDoctype(String elementName, String publicName, String pathName)
		{
		// Like the encoding, doctypes go on whichever node is the root at the time of the call;
		// addChild does not move them later.
		if (this.isRoot())
			{
			java.util.Vector v = new java.util.Vector();
			v.addElement(elementName);
			v.addElement(publicName);
			v.addElement(pathName);
			doctypes.addElement(v);
			}
		else
			{
			getRoot().addDoctype(elementName, publicName, pathName);
			}
		} // addDoctype


	public boolean isRoot()
		{
		return (parent == null);
		} // isRoot


	public XMLTreeNode getRoot()
		{
		if (isRoot())
			{
			return this;
			}
		else
			{
			// Follows parent links upward until a node with no parent is found.
			return parent.getRoot();
			}
		} // getRoot


	public XMLTreeNode addChild(XMLTreeNode pChild)
		{
		topLevel = false;
		if (pChild != null)
			{
			// Only the child's parent link changes. A node already held by another parent stays in
			// that parent's list, and adding it twice lists it twice.
			pChild.parent = this;
			if (children == null)
				{
				children = new java.util.Vector();
				}
			children.addElement(pChild);
			}
		else
			{
			throw new NullPointerException("child can't be null");
			}

		return pChild;
		} // addChild


	public void setText(String pCDATA)
		{
		// A null or empty argument leaves any earlier text in place, so setText cannot clear the
		// text.
		if (pCDATA != null && pCDATA.length() > 0)
			{
			text = escape(pCDATA);
			}
		} // setText


	public XMLTreeNode createChild(String pName, String pText)
		{
		// Returns the new child, not this node, so callers can go on building beneath it.
		XMLTreeNode child = new XMLTreeNode(pName);
		if (pText != null && pText.length() > 0)
			{
			child.setText(pText);
			}
		return addChild(child);
		} // createChild


	public void addAttribute(String pName, String pValue)
		{
		if (pName == null || pValue == null)
			{
			throw new NullPointerException("Parameter or value");
			}

		// An empty name or value is silently skipped. Repeated names are not checked, so both
		// copies are written.
		if (pName.length() > 0 && pValue.length() > 0)
			{
			if (attributeNames == null)
				{
				attributeNames = new java.util.Vector();
				attributeValues = new java.util.Vector();
				}
			if (sanitize(pName, true, '_') != null)
				{
				attributeNames.addElement(sanitize(pName, true, '_'));
				attributeValues.addElement(escape(pValue));
				}
			} 
		} // addAttribute


	/**
	 * Writes no prolog; use writeNode with true to get the XML declaration and doctypes.
	 */
	public void write(Object pOutput, int pLevel)
		{
		// How will we sort out this array of output possibilities?
		// Question: how hard is it to make an interface?
		writeNode(pOutput, pLevel, false);
		} // write


	public String toString()
		{
		StringBuffer sb = new StringBuffer();
		java.util.Vector lines = new java.util.Vector();
		// The Vector entries carry no line separators, so the lines are joined directly. A root
		// "a" with child "b" whose text is "x" gives "<a>\t<b>x</b></a>".
		write(lines, 0);
		for (int i = 0; i < lines.size(); i++)
			{
			sb.append((String)lines.elementAt(i));
			}
		return sb.toString();
		} // toString


	public void writeNode(Object pOutput, int pLevel, boolean pWithProlog)
		{
		if (pOutput == null)
			{
			throw new NullPointerException("Output cannot be null");
			}

		// Find out just what kind of output we should send to them.

		java.util.Vector vec = null;
		java.io.PrintWriter pw = null;
		java.io.RandomAccessFile ra = null;
		// The encoding is taken from the root even when writing a subtree. Without one, UTF-8 is
		// used both for the stream writer and for the bytes sent to a RandomAccessFile.
		String charset = getRoot().encoding != null ? getRoot().encoding : "UTF-8";

		if (pOutput instanceof java.util.Vector)
			{
			if (debug && isRoot())
				{
				System.err.println("XMLTN: Using Vector");
				}
			vec = (java.util.Vector)pOutput;
			}
		else if (pOutput instanceof java.io.OutputStream)
			{
			if (debug && isRoot())
				{
				System.err.println("XMLTN: Using OutputStream");
				}
			// A new PrintWriter wraps the stream on every call, including each recursive child
			// call. That is why every write is followed by flush: text left buffered in the
			// discarded writer would never reach the stream.
			pw = new java.io.PrintWriter(new java.io.OutputStreamWriter((java.io.OutputStream)pOutput, java.nio.charset.Charset.forName(charset)));
			}
		else if (pOutput instanceof java.io.RandomAccessFile)
			{
			if (debug && isRoot())
				{
				System.err.println("XMLTN: Using RandomAccessFile");
				}
			ra = (java.io.RandomAccessFile)pOutput;
			}
		else
			{
			throw new IllegalArgumentException("Only java.util.Vector, java.io.OutputStream and java.io.RandomAccessFile supported");
			} // if

		// The prolog goes out before this node's own lines. Children are always called with false,
		// so it appears only once.
		if (pWithProlog)
			{
			writeProlog(pOutput);
			}

		StringBuffer sb = new StringBuffer();
		StringBuffer tw = new StringBuffer();
		StringBuffer ind = new StringBuffer();

		// Each level adds one tab; level 2 gives two tabs before the tag.
		for (int i1 = 0; i1 < pLevel; i1++)
			{
			ind.append('\t');
			}

		String ined = ind.toString();

		// When a comment is set, it goes on its own line at the node's indent, ahead of the tag.
		if (comment != null)
			{
			tw.append(ined);
			tw.append("<!-- ");
			tw.append(comment);
			tw.append("-->");
			
			if (vec != null)
				{
				vec.addElement(tw.toString());
				}
			else if (pw != null)
				{
				pw.println(tw.toString());
				pw.flush();
				}
			else if (ra != null)
				{
				try
					{
					// Vector entries get no separator and PrintWriter.println adds its own, so
					// only the RandomAccessFile branch appends lineSeparator. IO errors are
					// printed and the writing goes on.
					tw.append(lineSeparator);
					ra.write(tw.toString().getBytes(charset));
					}
				catch(java.io.IOException e)
					{
					e.printStackTrace();
					}
				} // whichever
			} // if we have a comment

		sb.append(ined);
		sb.append('<');
		sb.append(tagName);
		if (attributeNames != null)
			{
			for (int s4 = 0; s4 < attributeNames.size(); s4++)
				{
				String attributeName = (String)attributeNames.elementAt(s4);
				sb.append(' ');
				sb.append(attributeName);
				sb.append('=');
				sb.append('"');
				sb.append((String)attributeValues.elementAt(s4));
				sb.append('"');
				}
			}

		// Four layouts: no text and no children gives "<t/>"; text only gives "<t>text</t>" on one
		// line; children only gives an open tag, the children and a close tag; text and children
		// also put the text on its own line after the open tag.
		if (text == null && children == null)
			{
			sb.append('/');
			sb.append('>');
			if (vec != null)
				{
				vec.addElement(sb.toString());
				}
			else if (pw != null)
				{
				pw.println(sb.toString());
				pw.flush();
				}
			else if (ra != null)
				{
				try
					{
					sb.append(lineSeparator);
					ra.write(sb.toString().getBytes(charset));
					}
				catch(java.io.IOException e)
					{
					e.printStackTrace();
					}
				} // whichever

			// Returning here skips the closing tag written at the end, which only the two layouts
			// with children need.
			return;
			}
		else if (text != null && children == null)
			{
			sb.append('>');
			sb.append(text);
			sb.append('<');
			sb.append('/');
			sb.append(tagName);
			sb.append('>');

			if (vec != null)
				{
				vec.addElement(sb.toString());
				}
			else if (pw != null)
				{
				pw.println(sb.toString());
				pw.flush();
				}
			else if (ra != null)
				{
				try
					{
					sb.append(lineSeparator);
					ra.write(sb.toString().getBytes(charset));
					}
				catch(java.io.IOException e)
					{
					e.printStackTrace();
					}
				} // whichever

			return;
			}
		else if (text == null && children != null)
			{
			sb.append('>');

			if (vec != null)
				{
				vec.addElement(sb.toString());
				}
			else if (pw != null)
				{
				pw.println(sb.toString());
				pw.flush();
				}
			else if (ra != null)
				{
				try
					{
					sb.append(lineSeparator);
					ra.write(sb.toString().getBytes(charset));
					}
				catch(java.io.IOException e)
					{
					e.printStackTrace();
					}
				} // whichever

			}
		else if (text != null && children != null)
			{
			sb.append('>');

			if (vec != null)
				{
				vec.addElement(sb.toString());
				}
			else if (pw != null)
				{
				pw.println(sb.toString());
				pw.flush();
				}
			else if (ra != null)
				{
				try
					{
					sb.append(lineSeparator);
					ra.write(sb.toString().getBytes(charset));
					}
				catch(java.io.IOException e)
					{
					e.printStackTrace();
					}
				} // whichever

			// The text goes one tab deeper than the tag, at the same indent as the children that
			// follow.
			StringBuffer tc = new StringBuffer();
			tc.append(ined);
			tc.append('\t');
			tc.append(text);

			if (vec != null)
				{
				vec.addElement(tc.toString());
				}
			else if (pw != null)
				{
				pw.println(tc.toString());
				pw.flush();
				}
			else if (ra != null)
				{
				try
					{
					tc.append(lineSeparator);
					ra.write(tc.toString().getBytes(charset));
					}
				catch(java.io.IOException e)
					{
					e.printStackTrace();
					}
				} // whichever

			} // if

		if (pw != null)
			{
			pw.flush();
			}

		if (children != null)
			{
			for (int s2 = 0; s2 < children.size(); s2++)
				{
				XMLTreeNode kid = (XMLTreeNode)children.elementAt(s2);
				// Each child writes to the same output one level deeper. It finds the charset
				// through the shared root.
				kid.writeNode(pOutput, pLevel + 1, false);
				}
			}

		// The closing tag uses the node's own indent, lining up with its opening tag.
		sb = new StringBuffer();
		sb.append(ined);
		sb.append('<');
		sb.append('/');
		sb.append(tagName);
		sb.append('>');

		if (vec != null)
			{
			vec.addElement(sb.toString());
			}
		else if (pw != null)
			{
			pw.println(sb.toString());
			pw.flush();
			}
		else if (ra != null)
			{
			try
				{
				sb.append(lineSeparator);
				ra.write(sb.toString().getBytes(charset));
				}
			catch(java.io.IOException e)
				{
				e.printStackTrace();
				}
			} // whichever
		} // writeNode


	public void writeProlog(Object pOutput)
		{
		java.util.Vector vec = null;
		java.io.PrintWriter pw = null;
		java.io.RandomAccessFile ra = null;
		String charset = getRoot().encoding != null ? getRoot().encoding : "UTF-8";

		if (pOutput instanceof java.util.Vector)
			{
			vec = (java.util.Vector)pOutput;
			}
		else if (pOutput instanceof java.io.OutputStream)
			{
			pw = new java.io.PrintWriter(new java.io.OutputStreamWriter((java.io.OutputStream)pOutput, java.nio.charset.Charset.forName(charset)));
			}
		else if (pOutput instanceof java.io.RandomAccessFile)
			{
			ra = (java.io.RandomAccessFile)pOutput;
			}
		else
			{
			throw new IllegalArgumentException("Only java.util.Vector and java.io.OutputStream supported");
			} // if

		// The prolog describes the whole document, so a non-root node hands the same output object
		// to its root.
		if (isRoot())
			{
			StringBuffer sb = new StringBuffer();

			// With version "1.0" and encoding "ISO-8859-1" this gives <?xml version="1.0"
			// encoding="ISO-8859-1"?>. Attributes that are not set are left out.
			sb.append("<?xml version=\"");
			sb.append(version);
			sb.append('"');

			if (encoding != null)
				{
				sb.append(" encoding=\"");
				sb.append(encoding);
				sb.append('"');
				}

			if (standalone != null)
				{
				sb.append(" standalone=\"");
				sb.append(standalone);
				sb.append('"');
				}

			sb.append('?');
			sb.append('>');

			if (vec != null)
				{
				vec.addElement(sb.toString());
				}
			else if (pw != null)
				{
				pw.println(sb.toString());
				pw.flush();
				}
			else if (ra != null)
				{
				try
					{
					sb.append(lineSeparator);
					ra.write(sb.toString().getBytes(charset));
					}
				catch(java.io.IOException e)
					{
					e.printStackTrace();
					}
				} // whichever

			for (int s1 = 0; s1 < processingInstructions.size(); s1++)
				{
				Object entry = processingInstructions.elementAt(s1);
				if (entry instanceof java.util.Vector)
					{
					sb = new StringBuffer();
					sb.append('<');
					sb.append('?');

					for (int s3 = 0; s3 < ((java.util.Vector)entry).size(); s3++)
						{
						if (s3 != 0)
							{
							if (s3 % 2 == 0)
								{
								sb.append('=');
								sb.append('"');
								sb.append((String)(((java.util.Vector)entry).elementAt(s1)));
								sb.append('"');
								}
							else
								{
								sb.append(' ');
								sb.append((String)((java.util.Vector)entry).elementAt(s1));
								}
							}
						else
							{
							sb.append(' ');
							sb.append((String)((java.util.Vector)entry).elementAt(s1));
							}
							
						}
					sb.append('?');
					sb.append('>');
					if (vec != null)
						{
						vec.addElement(sb.toString());
						}
					else if (pw != null)
						{
						pw.println(sb.toString());
						pw.flush();
						}
					else if (ra != null)
						{
						try
							{
							sb.append(lineSeparator);
							ra.write(sb.toString().getBytes(charset));
							}
						catch(java.io.IOException e)
							{
							e.printStackTrace();
							}
						} // whichever
					}
				}

			// Each doctype's strings are written as given, unquoted and unescaped:
			// addDoctype("root", "a", "b") gives <!DOCTYPE root a b>.
			for (int s2 = 0; s2 < doctypes.size(); s2++)
				{
				Object entry = doctypes.elementAt(s2);
				if (entry instanceof java.util.Vector)
					{
					sb = new StringBuffer();
					sb.append("<!DOCTYPE");
					for (int s4 = 0; s4 < ((java.util.Vector)entry).size(); s4++)
						{
						sb.append(' ');
						sb.append((String)((java.util.Vector)entry).elementAt(s4));
						}
					sb.append('>');
					if (vec != null)
						{
						vec.addElement(sb.toString());
						}
					else if (pw != null)
						{
						pw.println(sb.toString());
						pw.flush();
						}
					else if (ra != null)
						{
						try
							{
							sb.append(lineSeparator);
							ra.write(sb.toString().getBytes(charset));
							}
						catch(java.io.IOException e)
							{
							e.printStackTrace();
							}
						} // whichever
					}
				}
			} // if root
		else
			{
			// The same output object is passed on, so the root writes to the same Vector, stream
			// or file.
			getRoot().writeProlog(pOutput);
			} // isRoot
		} // writeProlog

//		[15]         	Comment ::= '<!--' ((Char - '-') | ('-' (Char - '-')))* '-->'
//		[16]         	PI ::= '<?' PITarget (S (Char* - (Char* '?>' Char*)))? '?>'
	} // XMLTreeNode
