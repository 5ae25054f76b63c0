/*
 * Defines the base node for installer project items, each held in two linked structures: a visual
 * tree with one parent per node, and an install graph where a node may have many install parents
 * and children. Link methods keep both ends of every link in step, calling into the other end only
 * when it lacks the link, and most edits end in setDirtyFlags to mark the owning Installer. That
 * Installer is found lazily by climbing visual parents; reference names are registered with its
 * name manager, or kept stale until one exists. Attached rules decide whether a node counts for
 * size, zipping and install checks. Copies are made by serializing and deserializing, with custom
 * hooks carrying the transient visual children and reference name.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.ZipLayer;
import com.zerog.util.ZipEngine;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Vector;

import unnamed.ZeroGClassRegistry;
import unnamed.ZeroGListenerMulticaster;
import unnamed.ZeroGListenerTarget;
import unnamed.ZeroGNameManager;
import unnamed.ZeroGPieceEvent;
import unnamed.ZeroGPieceListener;
import unnamed.ZeroGProgressEvent;
import unnamed.ZeroGStatusEvent;
import unnamed.ZeroGStringUtil;
import unnamed.ZeroGTargetEvent;
import unnamed.ZeroGTargetListener;
import unnamed.ZeroGVariableSubstitutor;
import unnamed.ZeroGZipFile;

/**
 * Subclasses supply getVisualNameSelf and may override the empty hooks (updatePieceSelf,
 * setDefaultLocaleStrings, onDetach, getSizeSelf, zipCustomCodeSelf, getExternalizedProperties).
 * Because Object is the first non-serializable superclass, deserialization runs neither this
 * constructor nor field initializers, so restored copies start with null installParents, false
 * nodeExpanded and a null external ID cache until declone repairs them.
 */
public abstract class InstallPiece implements HierarchicalScriptObject, ZeroGListenerTarget, Serializable {
    public static ZeroGVariableSubstitutor substitutor;
    public static ZGPathManager pathManager;
    public static final int DESCRIPTION_TREE = 0;
    public static final int DESCRIPTION_SHORT = 1;
    public static final int DESCRIPTION_LONG = 2;
    /**
     * Rules attached to this node, kept apart from visualChildren; not transient, so they travel
     * with serialization and deep clones.
     */
    public Vector cRules;
    private transient boolean nodeExpanded = true;
    /**
     * Multicaster chain of piece listeners, built by addListener and used by processEvent; null
     * means no listener.
     */
    public transient ZeroGPieceListener listeners;
    /**
     * Single visual parent; transient, so a deserialized node has none until relinked.
     */
    public transient InstallPiece visualParent;
    /**
     * Install parents; starts empty from the constructor, but is null after deserialization until
     * declone assigns a new Vector.
     */
    public transient Vector installParents;
    /**
     * Transient, yet written and read explicitly by writeObject and readObject, so the visual
     * subtree is serialized.
     */
    public transient Vector visualChildren;
    public transient Vector installChildren;
    /**
     * Cache filled lazily by getInstaller or set by addVisualChild and declone.
     */
    public transient Installer installer = null;
    public String description = null;
    public transient String referenceName;
    /**
     * True when referenceName has not been registered with the current installer's name manager,
     * so the next getReferenceName or setReferenceName registers it.
     */
    public transient boolean referenceNameStale;
    public transient boolean installedAlready = false;
    /**
     * Guard set by getSize so a node reachable through several install parents is counted once per
     * resetSizeRead cycle.
     */
    public transient boolean sizeReadAlready = false;
    public String variant = null;
    public static final int PRINT_VISUAL_TREE = 0;
    public static final int PRINT_INSTALL_TREE = 1;
    public static final int PRINT_EXTERNAL_ID_TREE = 2;
    public static final int INSTALL_CHILDREN = 0;
    public static final int VISUAL_CHILDREN = 1;
    public transient Vector targetListeners;
    /**
     * Feature flags checked through Installer.featureIsEnabled by hasInstallPermissions; when
     * disabled, every rule check on this node returns false.
     */
    public long FEATURE_SET = Installer.FEATURE_BASE_FEATURE_SET;
    /**
     * Empty string means no ID has been looked up yet; getExternalID refills the cache when it is
     * empty, null or the text "null".
     */
    private transient String externalIdCache = "";

    static {
        // Registers this class with a description and icon path so the getClassIcon and
        // getClassDescription helpers can find them; the shared substitutor and path manager are
        // fetched once for all pieces.
        ZeroGClassRegistry.registerClass(InstallPiece.class, "InstallPiece base class, shouldn't be instantiated", "com/zerog/ia/designer/images/actionIcon.gif");
        substitutor = ZeroGVariableSubstitutor.getInstance();
        pathManager = ZGPathManager.getInstance();
    }

    public static String[] getSerializableProperties() {
        return new String[0];
    }

    /**
     * Pre-order walk: this node updates itself first, then each non-null visual child recurses.
     */
    public void updatePiece() {
        updatePieceSelf();
        Enumeration visualChildren = getVisualChildren();
        if (visualChildren == null) {
            return;
        }
        while (visualChildren.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) visualChildren.nextElement();
            if (installPiece != null) {
                installPiece.updatePiece();
            }
        }
    }

    public void updatePieceSelf() {
    }

    /**
     * installParents gets capacity 1 here, and getInstallParents relies on it being non-null.
     * setDefaultLocaleStrings runs during construction, so a subclass override executes before
     * that subclass's own field initializers.
     */
    public InstallPiece() {
        this.visualParent = null;
        this.installParents = new Vector(1);
        setDefaultLocaleStrings();
    }

    public void setDefaultLocaleStrings() {
    }

    /**
     * When the collector finalizes this node, its name is released only if the name manager still
     * maps it to this object, so a name since taken by another node is kept.
     */
    public void finalize() {
        Installer installer = getInstaller();
        if (installer != null) {
            ZeroGNameManager nameManager = installer.getNameManager();
            if (this.referenceName != null && nameManager.getObject(this.referenceName) == this) {
                nameManager.removeName(this.referenceName);
            }
        }
    }

    public Image getInstanceIcon() {
        return getClassIcon(this);
    }

    public static Image getClassIcon(InstallPiece installPiece) {
        return ZeroGClassRegistry.getClassIcon(installPiece.getClass());
    }

    public static Image getClassIcon(Class cls) {
        return ZeroGClassRegistry.getClassIcon(cls);
    }

    public Image getClassIcon() {
        return ZeroGClassRegistry.getClassIcon(getClass());
    }

    public static String getClassDescription(InstallPiece installPiece) {
        if (installPiece != null) {
            return ZeroGClassRegistry.getClassDescription(installPiece.getClass());
        }
        return "";
    }

    public static String getClassDescription(Class cls) {
        return ZeroGClassRegistry.getClassDescription(cls);
    }

    public String getClassDescription() {
        return ZeroGClassRegistry.getClassDescription(getClass());
    }

    /**
     * defaultWriteObject covers the non-transient fields; the three transient values written after
     * it must be read back in exactly the same order by readObject.
     */
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(this.visualChildren);
        objectOutputStream.writeObject(this.referenceName);
        objectOutputStream.writeBoolean(this.referenceNameStale);
        objectOutputStream.flush();
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        this.visualChildren = (Vector) objectInputStream.readObject();
        this.referenceName = (String) objectInputStream.readObject();
        this.referenceNameStale = objectInputStream.readBoolean();
    }

    /**
     * Round-trips this node through an in-memory object stream, so the copy gets its own rules and
     * visual subtree but no visual parent or install links. On any exception the error is printed
     * and null is returned.
     */
    public InstallPiece getDeepClone() {
        Object copy = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(this);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            copy = objectInputStream.readObject();
            byteArrayOutputStream = null;
            byteArrayInputStream = null;
            System.gc();
            objectOutputStream.close();
            objectInputStream.close();
        } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
        }
        return (InstallPiece) copy;
    }

    /**
     * Returns null when this node is not copyable or cloning failed. copyStateFrom must run first,
     * because it gives the copy a fresh installParents Vector, which the loop below reads; the
     * copy is then cut off from any visual parent and install parent so it stands alone.
     */
    public InstallPiece getCopy() {
        if (!isCopyable()) {
            return null;
        }
        InstallPiece deepClone = getDeepClone();
        if (deepClone == null) {
            return null;
        }
        deepClone.copyStateFrom(this);
        deepClone.setVisualParent(null);
        Enumeration installParents = deepClone.getInstallParents();
        while (installParents != null && installParents.hasMoreElements()) {
            deepClone.removeInstallParent((InstallPiece) installParents.nextElement());
        }
        return deepClone;
    }

    public Enumeration getVisualChildEnumeration() {
        return getVisualChildren();
    }

    /**
     * Repairs a freshly deserialized copy using the source node. When the source has any rules,
     * each rule of this copy gets this copy as its visual parent. Visual children of copy and
     * source are walked in lockstep: copyable children are reparented and repaired recursively,
     * while uncopyable ones are gathered and removed after the loop, since removing from a Vector
     * during its enumeration would skip elements.
     */
    public void copyStateFrom(InstallPiece installPiece) {
        declone(installPiece);
        Enumeration sourceRules = installPiece.getRules();
        Enumeration rules = getRules();
        while (sourceRules != null && sourceRules.hasMoreElements() && rules.hasMoreElements()) {
            Rule rule = (Rule) rules.nextElement();
            if (rule != null) {
                rule.setVisualParent(this);
            }
        }
        Enumeration visualChildEnumeration = getVisualChildEnumeration();
        Enumeration sourceChildEnumeration = installPiece.getVisualChildEnumeration();
        if (visualChildEnumeration == null || sourceChildEnumeration == null) {
            return;
        }
        Vector uncopyable = new Vector();
        while (visualChildEnumeration.hasMoreElements() && sourceChildEnumeration.hasMoreElements()) {
            InstallPiece child = (InstallPiece) visualChildEnumeration.nextElement();
            InstallPiece sourceChild = (InstallPiece) sourceChildEnumeration.nextElement();
            if (child.isCopyable()) {
                child.setVisualParent(this);
                child.copyStateFrom(sourceChild);
            } else {
                uncopyable.addElement(child);
            }
        }
        for (int i = 0; i < uncopyable.size(); i++) {
            removeVisualChild((HierarchicalScriptObject) uncopyable.elementAt(i));
        }
    }

    /**
     * Takes the installer from the source, refreshes reference-name registration on both nodes so
     * the copy holds its own entry, gives each rule the installer and a fresh name, starts with
     * empty install parents, and fills the external ID cache when this class externalizes
     * properties.
     */
    public void declone(InstallPiece installPiece) {
        this.installer = installPiece.getInstaller();
        installPiece.resetReferenceNameState();
        resetReferenceNameState();
        if (this.cRules != null) {
            for (int i = 0; i < this.cRules.size(); i++) {
                Rule rule = (Rule) this.cRules.elementAt(i);
                rule.setInstaller(this.installer);
                rule.resetReferenceNameState();
            }
        }
        this.installParents = new Vector();
        if (getExternalizedProperties() != null) {
            setExternalID(getExternalID());
        }
    }

    /**
     * Copies fields and links from this node into the given piece. Rules and install links are
     * shared and linked on both sides. A node has only one visual parent, so adding a visual child
     * to the target also detaches it from this node. The target also becomes another visual child
     * of this node's visual parent.
     */
    public Object clone(InstallPiece installPiece) {
        installPiece.nodeExpanded = this.nodeExpanded;
        installPiece.installer = this.installer;
        installPiece.description = this.description;
        Enumeration rules = getRules();
        if (rules != null) {
            while (rules.hasMoreElements()) {
                installPiece.addRule((Rule) rules.nextElement());
            }
        }
        Enumeration installChildren = getInstallChildren();
        Enumeration visualChildren = getVisualChildren();
        Enumeration installParents = getInstallParents();
        InstallPiece visualParent = getVisualParent();
        if (installChildren != null) {
            while (installChildren.hasMoreElements()) {
                InstallPiece child = (InstallPiece) installChildren.nextElement();
                installPiece.addInstallChild(child);
                child.addInstallParent(installPiece);
            }
        }
        if (visualChildren != null) {
            while (visualChildren.hasMoreElements()) {
                InstallPiece visualChild = (InstallPiece) visualChildren.nextElement();
                installPiece.addVisualChild(visualChild);
                visualChild.setVisualParent(installPiece);
            }
        }
        if (installParents != null) {
            while (installParents.hasMoreElements()) {
                InstallPiece parent = (InstallPiece) installParents.nextElement();
                installPiece.addInstallParent(parent);
                parent.addInstallChild(installPiece);
            }
        }
        if (visualParent != null) {
            installPiece.setVisualParent(visualParent);
            visualParent.addVisualChild(installPiece);
        }
        return installPiece;
    }

    public String toString() {
        return getClass().getName() + " -- " + getVisualName();
    }

    /**
     * Only DESCRIPTION_SHORT and DESCRIPTION_LONG get a per-class placeholder; DESCRIPTION_TREE
     * and any other value fall through to the generic message.
     */
    public String getReportDescriptor(int descriptionType) {
        if (descriptionType == DESCRIPTION_SHORT) {
            return "Unimplemented getReportDescription (short) for class " + getClass().getName();
        }
        if (descriptionType == DESCRIPTION_LONG) {
            return "Unimplemented getReportDescription (long) for class " + getClass().getName();
        }
        return "getReportDescriptor called with unsupported parameter";
    }

    public void printTree(int treeType, PrintStream printStream, boolean printHeader) {
        if (printHeader) {
            // Maps the type to a heading, for example 1 gives INSTALL, 2 gives EXTERNAL ID, and 0
            // or any other value gives VISUAL.
            String treeName = treeType != PRINT_INSTALL_TREE ? treeType != PRINT_EXTERNAL_ID_TREE ? "VISUAL" : "EXTERNAL ID" : "INSTALL";
            printStream.println();
            printStream.println("InstallPiece: Printing " + treeName + " tree starting at " + this + ".");
        }
        printTreeRecursive(treeType, printStream, "");
    }

    /**
     * Prints one line per node and recurses, adding "   |" to the prefix at each level, so a
     * grandchild prints as "   |   |-- name". The install tree follows install children; the other
     * two follow visual children.
     */
    private void printTreeRecursive(int treeType, PrintStream printStream, String indent) {
        String label;
        Enumeration enumeration;
        if (treeType == PRINT_INSTALL_TREE) {
            String name = toString();
            enumeration = getInstallChildren();
            label = name;
        } else if (treeType == PRINT_EXTERNAL_ID_TREE) {
            String externalID = getExternalID();
            Enumeration visualChildren = getVisualChildren();
            // A node that is not externalized ends the branch, so its whole visual subtree is left
            // out of the external ID tree.
            if (!ExternalPropertyLoader.isExternalized(this)) {
                return;
            }
            label = externalID;
            enumeration = visualChildren;
        } else {
            String name = toString();
            enumeration = getVisualChildren();
            label = name;
        }
        printStream.println(indent + "-- " + label);
        if (enumeration == null) {
            return;
        }
        while (enumeration.hasMoreElements()) {
            ((InstallPiece) enumeration.nextElement()).printTreeRecursive(treeType, printStream, indent + "   |");
        }
    }

    /**
     * Any type other than INSTALL_CHILDREN lists visual children. Descendants only are printed,
     * not this node, starting at an indent of 4 spaces.
     */
    public void printChildren(int childType, PrintStream printStream) {
        String typeName = childType != INSTALL_CHILDREN ? "VISUAL" : "INSTALL";
        printStream.println("\nInstallPiece: List of *" + typeName + "* children of " + this);
        printChildrenRecursive(childType, 4, printStream);
    }

    private void printChildrenRecursive(int childType, int indent, PrintStream printStream) {
        Enumeration enumeration;
        getVisualChildren();
        if (childType != INSTALL_CHILDREN) {
            enumeration = getVisualChildren();
        } else {
            enumeration = getInstallChildren();
        }
        if (enumeration == null) {
            return;
        }
        while (enumeration.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) enumeration.nextElement();
            // Indent comes from a prefix of a fixed run of spaces and grows by 4 per level.
            printStream.println(("                                                                                                                                                                                                                                                ".substring(0, indent) + "") + installPiece);
            installPiece.printChildrenRecursive(childType, indent + 4, printStream);
        }
    }

    public void setVisualName(String name) {
        System.err.println("DEPRECATED, shouldn't be called");
        Thread.dumpStack();
    }

    /**
     * Final so every caller gets the fallback: a null self name becomes "unnamed " plus the
     * registered class description.
     */
    public final String getVisualName() {
        String visualNameSelf = getVisualNameSelf();
        if (visualNameSelf == null) {
            visualNameSelf = "unnamed " + getClassDescription();
        }
        return visualNameSelf;
    }

    public abstract String getVisualNameSelf();

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        // Returns the stored description with variables expanded by the shared substitutor, so the
        // raw text set here may differ from what callers read.
        return substitutor.substitute(this.description);
    }

    /**
     * The name is converted to a Java identifier first. With no installer it is only stored and
     * marked stale for later registration. With an installer, registration is redone only when
     * stale or changed; the old entry is dropped only if it still points to this node, and the
     * name the manager returns is kept, which may differ from the one requested.
     */
    public void setReferenceName(String name) {
        Installer installer = getInstaller();
        String javaIdentifier = ZeroGStringUtil.toJavaIdentifier(name);
        if (installer == null) {
            this.referenceName = javaIdentifier;
            this.referenceNameStale = true;
        } else if (this.referenceNameStale || !javaIdentifier.equals(this.referenceName)) {
            ZeroGNameManager nameManager = installer.getNameManager();
            if (this.referenceName != null && nameManager.getObject(this.referenceName) == this) {
                nameManager.removeName(this.referenceName);
            }
            this.referenceName = nameManager.registerName(javaIdentifier, this);
            this.referenceNameStale = false;
        }
    }

    /**
     * Derives a name from the visual name on first use. A stale name is re-registered when an
     * installer exists; without one the raw name is returned unregistered.
     */
    public String getReferenceName() {
        if (this.referenceName == null) {
            setReferenceName(getVisualName());
        }
        if (this.referenceNameStale) {
            if (getInstaller() == null) {
                String name = this.referenceName;
                if (name != null) {
                    return name;
                }
                this.referenceName = "Error, no Installer";
                System.err.println(this + " has no Installer!");
            } else {
                setReferenceName(this.referenceName);
            }
        }
        return this.referenceName;
    }

    /**
     * Forces registration with the current installer, for example after a copy or a move between
     * installers; a null name is first derived through getReferenceName.
     */
    public void resetReferenceNameState() {
        this.referenceNameStale = true;
        if (this.referenceName == null) {
            getReferenceName();
        } else {
            setReferenceName(this.referenceName);
        }
    }

    public InstallPiece getVisualParent() {
        return this.visualParent;
    }

    /**
     * The identity check ends the mutual recursion with addVisualChild and removeVisualChild. The
     * old parent drops this node before the field changes; its removeVisualChild calls back here
     * with null, and that call finds nothing left to undo. The new parent's addVisualChild then
     * sees the link already set and does not call back.
     */
    public void setVisualParent(InstallPiece installPiece) {
        if (this.visualParent != installPiece) {
            InstallPiece oldParent = this.visualParent;
            if (oldParent != null) {
                oldParent.removeVisualChild(this);
            }
            this.visualParent = installPiece;
            if (installPiece != null) {
                installPiece.addVisualChild(this);
            }
            setDirtyFlags();
        }
    }

    public void addVisualChild(HierarchicalScriptObject hierarchicalScriptObject) {
        addVisualChild(hierarchicalScriptObject, -1);
    }

    /**
     * The child takes this node's installer even if it is already present. A duplicate is ignored,
     * index -1 appends, and any other index is inserted and may throw
     * ArrayIndexOutOfBoundsException. Children must be InstallPieces, as the cast below assumes;
     * the visual parent is set back only when not already this node.
     */
    public void addVisualChild(HierarchicalScriptObject hierarchicalScriptObject, int i) throws ArrayIndexOutOfBoundsException {
        if (hierarchicalScriptObject instanceof InstallPiece) {
            ((InstallPiece) hierarchicalScriptObject).setInstaller(getInstaller());
        }
        if (this.visualChildren == null) {
            this.visualChildren = new Vector();
        }
        if (this.visualChildren.contains(hierarchicalScriptObject)) {
            return;
        }
        if (i == -1) {
            this.visualChildren.addElement(hierarchicalScriptObject);
        } else {
            this.visualChildren.insertElementAt(hierarchicalScriptObject, i);
        }
        if (((InstallPiece) hierarchicalScriptObject).visualParent != this) {
            ((InstallPiece) hierarchicalScriptObject).setVisualParent(this);
        }
        setDirtyFlags();
    }

    /**
     * The child's visual parent is cleared when it was found in the list; a Rule has it cleared
     * even when absent, since rules live in cRules rather than visualChildren.
     */
    public void removeVisualChild(HierarchicalScriptObject hierarchicalScriptObject) {
        if (getVisualChildrenVector() == null) {
            return;
        }
        if (this.visualChildren.removeElement(hierarchicalScriptObject) || (hierarchicalScriptObject instanceof Rule)) {
            ((InstallPiece) hierarchicalScriptObject).setVisualParent(null);
        }
        setDirtyFlags();
    }

    public void removeVisualChildAt(int i) throws ArrayIndexOutOfBoundsException {
        if (getVisualChildrenVector() == null) {
            return;
        }
        removeVisualChild((InstallPiece) this.visualChildren.elementAt(i));
        setDirtyFlags();
    }

    /**
     * Returns null rather than an empty enumeration when no child list exists, so every caller
     * null-checks.
     */
    public Enumeration getVisualChildren() {
        if (getVisualChildrenVector() == null) {
            return null;
        }
        return getVisualChildrenVector().elements();
    }

    public Vector getVisualChildrenVector() {
        return this.visualChildren;
    }

    public boolean isVisualChildPresent(InstallPiece installPiece) {
        if (getVisualChildrenVector() == null) {
            return false;
        }
        return getVisualChildrenVector().contains(installPiece);
    }

    public int getNumberVisualChildren() {
        if (getVisualChildrenVector() == null) {
            return 0;
        }
        return getVisualChildrenVector().size();
    }

    /**
     * Throws NoSuchElementException, not -1, when the child is absent or there are no children.
     */
    public int getIndexOfVisualChild(InstallPiece installPiece) throws NoSuchElementException {
        int index = getVisualChildrenVector() == null ? -1 : getVisualChildrenVector().indexOf(installPiece);
        if (index != -1) {
            return index;
        }
        throw new NoSuchElementException(toString() + " doesn't contain " + installPiece.toString());
    }

    /**
     * An empty list yields null, matching getVisualChildren, so callers must null-check.
     */
    public Enumeration getInstallParents() {
        if (this.installParents.size() == 0) {
            return null;
        }
        return this.installParents.elements();
    }

    public Vector getInstallParentsVector() {
        return this.installParents;
    }

    /**
     * Adds every piece in the vector as an install parent of this node and of each of its visual
     * descendants.
     */
    public void recursivelyAddInstallParentsToVisualChildren(Vector vector) {
        for (int i = 0; i < vector.size(); i++) {
            addInstallParent((InstallPiece) vector.elementAt(i));
        }
        Enumeration visualChildren = getVisualChildren();
        if (visualChildren == null) {
            return;
        }
        while (visualChildren.hasMoreElements()) {
            ((InstallPiece) visualChildren.nextElement()).recursivelyAddInstallParentsToVisualChildren(vector);
        }
    }

    /**
     * Duplicates are ignored. The parent's child list is created if missing, and addInstallChild
     * is called only when the parent lacks this link, so the pair of calls ends after one round
     * trip.
     */
    public void addInstallParent(InstallPiece installPiece) {
        if (this.installParents.contains(installPiece)) {
            return;
        }
        this.installParents.addElement(installPiece);
        if (installPiece.installChildren == null) {
            installPiece.installChildren = new Vector();
        }
        if (!installPiece.installChildren.contains(this)) {
            installPiece.addInstallChild(this);
        }
        setDirtyFlags();
    }

    public void addInstallParents(Enumeration enumeration) {
        while (enumeration.hasMoreElements()) {
            addInstallParent((InstallPiece) enumeration.nextElement());
        }
    }

    public void removeInstallParentAt(int i) throws ArrayIndexOutOfBoundsException {
        this.installParents.removeElementAt(i);
        setDirtyFlags();
    }

    /**
     * Returns at once when the link is absent; otherwise removes this side and has the parent drop
     * its side only if it still holds this child, which stops recursion with removeInstallChild.
     */
    public void removeInstallParent(InstallPiece installPiece) {
        if (!this.installParents.contains(installPiece)) {
            return;
        }
        this.installParents.removeElement(installPiece);
        if (installPiece.installChildren.contains(this)) {
            installPiece.removeInstallChild(this);
        }
        setDirtyFlags();
    }

    /**
     * Walks backwards because each child's removeInstallParent removes it from this very vector
     * through removeInstallChild.
     */
    public void unlinkInstallChildren() {
        Vector installChildrenVector = getInstallChildrenVector();
        if (installChildrenVector == null) {
            return;
        }
        for (int i = installChildrenVector.size() - 1; i >= 0; i--) {
            ((InstallPiece) installChildrenVector.elementAt(i)).removeInstallParent(this);
        }
    }

    public boolean isInstallParentPresent(InstallPiece installPiece) {
        return this.installParents.contains(installPiece);
    }

    public int getNumberInstallParents() {
        return this.installParents.size();
    }

    /**
     * Mirror of addInstallParent: adds this side, then links back only when the child lacks this
     * parent. For example, a.addInstallChild(b) adds b, calls b.addInstallParent(a), which adds a
     * and skips the call back because a already lists b.
     */
    public void addInstallChild(HierarchicalScriptObject hierarchicalScriptObject) {
        if (this.installChildren == null) {
            this.installChildren = new Vector();
        }
        if (this.installChildren.contains(hierarchicalScriptObject)) {
            return;
        }
        this.installChildren.addElement(hierarchicalScriptObject);
        if (!((InstallPiece) hierarchicalScriptObject).installParents.contains(this)) {
            ((InstallPiece) hierarchicalScriptObject).addInstallParent(this);
        }
        setDirtyFlags();
    }

    public InstallPiece getVisualChildAt(int i) throws ArrayIndexOutOfBoundsException {
        if (getVisualChildrenVector() != null) {
            return (InstallPiece) getVisualChildrenVector().elementAt(i);
        }
        throw new ArrayIndexOutOfBoundsException(i);
    }

    /**
     * The child's removeInstallParent finds this link already half gone and stops after removing
     * its own side.
     */
    public void removeInstallChild(InstallPiece installPiece) {
        if (this.installChildren == null) {
            return;
        }
        this.installChildren.removeElement(installPiece);
        installPiece.removeInstallParent(this);
        setDirtyFlags();
    }

    public void removeInstallChildAt(int i) throws ArrayIndexOutOfBoundsException {
        if (this.installChildren == null) {
            return;
        }
        removeInstallChild((InstallPiece) this.installChildren.elementAt(i));
        setDirtyFlags();
    }

    public Enumeration getInstallChildren() {
        Vector vector = this.installChildren;
        if (vector != null) {
            return vector.elements();
        }
        return null;
    }

    public Vector getInstallChildrenVector() {
        return this.installChildren;
    }

    public boolean isInstallChildPresent(InstallPiece installPiece) {
        if (this.installChildren == null) {
            return false;
        }
        return this.installChildren.contains(installPiece);
    }

    public int getNumberInstallChildren() {
        if (this.installChildren == null) {
            return 0;
        }
        return this.installChildren.size();
    }

    /**
     * Checks each install child's own rules and permissions only, with no variable table, stopping
     * at the first that passes; no children gives false.
     */
    public boolean hasInstallChildrenWithTrueRules() {
        int numberInstallChildren = getNumberInstallChildren();
        boolean found = false;
        for (int i = 0; i < numberInstallChildren; i++) {
            if (((InstallPiece) this.installChildren.elementAt(i)).checkRulesSelf(null)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Both objects must already be visual children; indexOf gives -1 for a missing one and
     * setElementAt then throws ArrayIndexOutOfBoundsException.
     */
    public void swapVisualChildren(Object first, Object second) {
        int firstIndex = this.visualChildren.indexOf(first);
        int secondIndex = this.visualChildren.indexOf(second);
        this.visualChildren.setElementAt(first, secondIndex);
        this.visualChildren.setElementAt(second, firstIndex);
        setDirtyFlags();
    }

    /**
     * Adds the listener to this node when its class is cls or a subtype, then recurses through
     * visual children. Rules are reached only when cls is exactly Rule, since equals is used and
     * not isAssignableFrom.
     */
    public void addListenerToPiecesOfType(Class cls, EventListener eventListener) throws ListenerUnknownException {
        if (cls.isAssignableFrom(getClass())) {
            addListener(eventListener);
        }
        Enumeration visualChildren = getVisualChildren();
        if (visualChildren != null) {
            while (visualChildren.hasMoreElements()) {
                ((ZeroGListenerTarget) visualChildren.nextElement()).addListenerToPiecesOfType(cls, eventListener);
            }
        }
        if (!cls.equals(Rule.class)) {
            return;
        }
        Enumeration rules = getRules();
        while (rules != null && rules.hasMoreElements()) {
            ((Rule) rules.nextElement()).addListener(eventListener);
        }
    }

    /**
     * Same walk as addListenerToPiecesOfType, removing instead of adding.
     */
    public void removeListenerFromPiecesOfType(Class cls, EventListener eventListener) throws ListenerUnknownException {
        if (cls.isAssignableFrom(getClass())) {
            removeListener(eventListener);
        }
        Enumeration visualChildren = getVisualChildren();
        if (visualChildren != null) {
            while (visualChildren.hasMoreElements()) {
                ((ZeroGListenerTarget) visualChildren.nextElement()).removeListenerFromPiecesOfType(cls, eventListener);
            }
        }
        if (!cls.equals(Rule.class)) {
            return;
        }
        Enumeration rules = getRules();
        while (rules != null && rules.hasMoreElements()) {
            ((Rule) rules.nextElement()).removeListener(eventListener);
        }
    }

    public static boolean isInstallChildOf(InstallPiece parent, InstallPiece child) {
        if (parent.installChildren != null) {
            return parent.installChildren.contains(child);
        }
        return false;
    }

    /**
     * Removes the install link from this node to the given piece and to each of its visual
     * descendants, leaving visual links untouched; indexes run backwards over the child Vector.
     */
    public void destroyInstallLinksToVisualTree(InstallPiece installPiece) {
        removeInstallChild(installPiece);
        Vector visualChildrenVector = installPiece.getVisualChildrenVector();
        if (visualChildrenVector == null) {
            return;
        }
        for (int i = visualChildrenVector.size() - 1; i >= 0; i--) {
            destroyInstallLinksToVisualTree((InstallPiece) visualChildrenVector.elementAt(i));
        }
    }

    /**
     * Post-order: children detach first, then the onDetach hook runs, then every install parent
     * drops links to this subtree. Install parents are walked backwards because each removal
     * shrinks this.installParents. Visual links are kept, and listeners across the subtree are
     * notified last.
     */
    public void detachFromTrees() {
        Vector visualChildrenVector = getVisualChildrenVector();
        for (int i = visualChildrenVector == null ? -1 : visualChildrenVector.size() - 1; i >= 0; i--) {
            ((InstallPiece) visualChildrenVector.elementAt(i)).detachFromTrees();
        }
        onDetach();
        if (this.installParents != null) {
            for (int i = this.installParents.size() - 1; i >= 0; i--) {
                ((InstallPiece) this.installParents.elementAt(i)).destroyInstallLinksToVisualTree(this);
            }
        }
        notifyAllTargetListeners();
    }

    /**
     * Same as detachFromTrees, but each node also leaves its visual parent at the end. Children
     * are walked backwards because each child's own call removes it from this node's vector.
     */
    public void removeFromTrees() {
        Vector visualChildrenVector = getVisualChildrenVector();
        for (int i = visualChildrenVector == null ? -1 : visualChildrenVector.size() - 1; i >= 0; i--) {
            ((InstallPiece) visualChildrenVector.elementAt(i)).removeFromTrees();
        }
        onDetach();
        if (this.installParents != null) {
            for (int i = this.installParents.size() - 1; i >= 0; i--) {
                ((InstallPiece) this.installParents.elementAt(i)).destroyInstallLinksToVisualTree(this);
            }
        }
        notifyAllTargetListeners();
        if (getVisualParent() != null) {
            getVisualParent().removeVisualChild(this);
        }
    }

    public void onDetach() {
    }

    /**
     * Fires to this node's target listeners first, then to each visual descendant in pre-order.
     */
    public void notifyAllTargetListeners() {
        fireTargetChanged(new ZeroGTargetEvent(this, 1));
        Enumeration visualChildren = getVisualChildren();
        if (visualChildren == null) {
            return;
        }
        while (visualChildren.hasMoreElements()) {
            ((InstallPiece) visualChildren.nextElement()).notifyAllTargetListeners();
        }
    }

    /**
     * Adds the piece and then its visual ancestors as install children, stopping when an
     * ancestor's parent is a GhostDirectory or Installer; the chain must reach one of these, or a
     * null parent is passed on.
     */
    public void addInstallChildAndItsVisualParents(InstallPiece installPiece) {
        addInstallChild(installPiece);
        if ((installPiece.getVisualParent() instanceof GhostDirectory) || (installPiece.getVisualParent() instanceof Installer)) {
            return;
        }
        addInstallChildAndItsVisualParents(installPiece.getVisualParent());
    }

    public void addInstallChildAndItsVisualChildren(InstallPiece installPiece) {
        addInstallChild(installPiece);
        Enumeration visualChildren = installPiece.getVisualChildren();
        if (visualChildren == null) {
            return;
        }
        while (visualChildren.hasMoreElements()) {
            addInstallChildAndItsVisualChildren((InstallPiece) visualChildren.nextElement());
        }
    }

    /**
     * Each piece in the enumeration and all of its visual descendants become install parents of
     * this node.
     */
    public void recursivelyAddToInstallParents(Enumeration enumeration) {
        while (enumeration.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) enumeration.nextElement();
            addInstallParent(installPiece);
            Enumeration visualChildren = installPiece.getVisualChildren();
            if (visualChildren != null) {
                recursivelyAddToInstallParents(visualChildren);
            }
        }
    }

    /**
     * Reverse of recursivelyAddToInstallParents: removes each piece and its visual descendants as
     * install parents.
     */
    public void recursivelyRemoveFromInstallParents(Enumeration enumeration) {
        while (enumeration.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) enumeration.nextElement();
            removeInstallParent(installPiece);
            Enumeration visualChildren = installPiece.getVisualChildren();
            if (visualChildren != null) {
                recursivelyRemoveFromInstallParents(visualChildren);
            }
        }
    }

    /**
     * Collects matching visual descendants in depth-first pre-order; this node itself is never
     * included.
     */
    public Enumeration getChildrenOfType(Class cls) {
        Vector vector = new Vector();
        collectChildrenOfType(cls, vector);
        return vector.elements();
    }

    public void collectChildrenOfType(Class cls, Vector vector) {
        Enumeration visualChildren = getVisualChildren();
        if (visualChildren == null) {
            return;
        }
        while (visualChildren.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) visualChildren.nextElement();
            if (cls.isInstance(installPiece)) {
                vector.addElement(installPiece);
            }
            installPiece.collectChildrenOfType(cls, vector);
        }
    }

    /**
     * Climbs visual parents and caches the first installer found; a root that is itself an
     * Installer is its own installer, and a detached non-Installer root returns null without
     * caching.
     */
    public Installer getInstaller() {
        if (this.installer == null) {
            InstallPiece visualParent = getVisualParent();
            if (visualParent == null) {
                if (!(this instanceof Installer)) {
                    return null;
                }
                this.installer = (Installer) this;
                return this.installer;
            }
            this.installer = visualParent.getInstaller();
        }
        return this.installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    /**
     * Needs an owning installer; a detached piece gets a NullPointerException here.
     */
    public ZeroGZipFile getZipFile() {
        return getInstaller().getZipFile();
    }

    /**
     * Counts all visual descendants, not this node, by building the same list getVisualDescendance
     * returns.
     */
    public int countVisualDescendance() {
        Vector vector = new Vector();
        getVisualDescendanceHelper(vector);
        return vector.size();
    }

    public Enumeration getVisualDescendance() {
        Vector vector = new Vector();
        getVisualDescendanceHelper(vector);
        return vector.elements();
    }

    public void getVisualDescendanceHelper(Vector vector) {
        Enumeration visualChildren = getVisualChildren();
        if (visualChildren == null) {
            return;
        }
        while (visualChildren.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) visualChildren.nextElement();
            vector.addElement(installPiece);
            installPiece.getVisualDescendanceHelper(vector);
        }
    }

    /**
     * Under a GhostDirectory the piece and its visual descendants take every install bundle as
     * parent; otherwise it copies its visual parent's install parents. A visual parent is required
     * here.
     */
    public void addToInstallTree() {
        InstallPiece visualParent = getVisualParent();
        if (visualParent instanceof GhostDirectory) {
            recursivelyAddToInstallParents(this.installer.getInstallBundles());
            return;
        }
        Enumeration installParents = visualParent.getInstallParents();
        if (installParents == null) {
            return;
        }
        while (installParents.hasMoreElements()) {
            addInstallParent((InstallPiece) installParents.nextElement());
        }
    }

    /**
     * Only ZeroGPieceListener is accepted; any other listener type throws ListenerUnknownException
     * naming this piece.
     */
    public void addListener(EventListener eventListener) throws ListenerUnknownException {
        if (eventListener instanceof ZeroGPieceListener) {
            this.listeners = ZeroGListenerMulticaster.add(this.listeners, (ZeroGPieceListener) eventListener);
            return;
        }
        throw new ListenerUnknownException(getVisualName() + " doesn't know how to handle " + eventListener);
    }

    public void removeListener(EventListener eventListener) throws ListenerUnknownException {
        if (eventListener instanceof ZeroGPieceListener) {
            this.listeners = ZeroGListenerMulticaster.remove(this.listeners, (ZeroGPieceListener) eventListener);
            return;
        }
        throw new ListenerUnknownException(getVisualName() + " doesn't know how to handle " + eventListener);
    }

    /**
     * Dispatches by runtime event type to the matching handleEvent overload; other event types and
     * a missing listener chain are ignored.
     */
    public void processEvent(ZeroGPieceEvent event) {
        if (this.listeners != null) {
            if (event instanceof ZeroGStatusEvent) {
                this.listeners.handleEvent((ZeroGStatusEvent) event);
            } else if (event instanceof ZeroGProgressEvent) {
                this.listeners.handleEvent((ZeroGProgressEvent) event);
            } else if (event instanceof EndEvent) {
                this.listeners.handleEvent((EndEvent) event);
            }
        }
    }

    /**
     * Null listeners are ignored; the same listener can be added more than once and is then
     * notified once per entry.
     */
    public void addTargetListener(ZeroGTargetListener listener) {
        if (listener == null) {
            return;
        }
        if (this.targetListeners == null) {
            this.targetListeners = new Vector();
        }
        this.targetListeners.addElement(listener);
    }

    public void removeTargetListener(ZeroGTargetListener listener) {
        if (listener == null) {
            return;
        }
        Vector vector = this.targetListeners;
        if (vector == null) {
            return;
        }
        vector.removeElement(listener);
    }

    public void fireTargetChanged(ZeroGTargetEvent event) {
        if (this.targetListeners == null) {
            return;
        }
        // Iterate over a snapshot so listeners may unregister while being notified
        Object[] snapshot = new Object[this.targetListeners.size()];
        this.targetListeners.copyInto(snapshot);
        for (int i = 0; i < snapshot.length; i++) {
            ZeroGTargetListener listener = (ZeroGTargetListener) snapshot[i];
            if (listener != null) {
                listener.targetChanged(event);
            }
        }
    }

    /**
     * Clears the getSize guard on this node and every install descendant; call it before each
     * fresh getSize.
     */
    public void resetSizeRead() {
        this.sizeReadAlready = false;
        Enumeration installChildren = getInstallChildren();
        if (installChildren == null) {
            return;
        }
        while (installChildren.hasMoreElements()) {
            ((InstallPiece) installChildren.nextElement()).resetSizeRead();
        }
    }

    /**
     * Sums own size plus sizes of install children whose install rules pass. A node already
     * counted returns 0, so a shared child counts once: root R with children A and B, both parents
     * of F sized 10, gives 0 + (0 + 10) + (0 + 0) = 10.
     */
    public final long getSize() {
        if (this.sizeReadAlready) {
            return 0;
        }
        this.sizeReadAlready = true;
        long sizeSelf = getSizeSelf();
        Enumeration installChildren = getInstallChildren();
        if (installChildren == null) {
            return sizeSelf;
        }
        while (installChildren.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) installChildren.nextElement();
            if (installPiece.evalInstallRules(null)) {
                sizeSelf += installPiece.getSize();
            }
        }
        return sizeSelf;
    }

    public long getSizeSelf() {
        return 0L;
    }

    public void addRule(Rule rule) {
        addRule(rule, -1);
    }

    /**
     * A negative index appends; otherwise the rule is inserted and may throw
     * ArrayIndexOutOfBoundsException. The rule is tied to this node both as visual parent and as
     * container.
     */
    public void addRule(Rule rule, int i) throws ArrayIndexOutOfBoundsException {
        if (this.cRules == null) {
            this.cRules = new Vector();
        }
        if (i < 0) {
            this.cRules.addElement(rule);
        } else {
            this.cRules.insertElementAt(rule, i);
        }
        rule.setVisualParent(this);
        rule.setContainer(this);
    }

    public void removeRule(Rule rule) {
        Vector vector = this.cRules;
        if (vector != null) {
            vector.removeElement(rule);
        }
        rule.setContainer(null);
        rule.setVisualParent(null);
    }

    /**
     * Only the container link is cleared here; an index out of range throws before anything is
     * removed.
     */
    public void removeRuleAt(int i) throws ArrayIndexOutOfBoundsException {
        Vector vector = this.cRules;
        if (vector != null) {
            ((Rule) vector.elementAt(i)).setContainer(null);
            this.cRules.removeElementAt(i);
        }
    }

    public Rule getRuleAt(int i) throws ArrayIndexOutOfBoundsException {
        Vector vector = this.cRules;
        if (vector != null) {
            return (Rule) vector.elementAt(i);
        }
        throw new ArrayIndexOutOfBoundsException(i);
    }

    public int getIndexOfRule(Rule rule) throws NoSuchElementException {
        int index = this.cRules == null ? -1 : this.cRules.indexOf(rule);
        if (index != -1) {
            return index;
        }
        throw new NoSuchElementException();
    }

    public boolean isRulePresent(Rule rule) {
        if (this.cRules == null) {
            return false;
        }
        return this.cRules.contains(rule);
    }

    public Enumeration getRules() {
        Vector vector = this.cRules;
        if (vector == null) {
            return null;
        }
        return vector.elements();
    }

    /**
     * Returns the live rule vector, or null when no rule was ever added.
     */
    public Vector getRulesVector() {
        Vector vector = this.cRules;
        if (vector == null) {
            return null;
        }
        return vector;
    }

    /**
     * True only when this node's rules pass and so do those of each visual ancestor, climbing
     * until a parent is an Installer, whose rules are not checked.
     */
    public boolean checkRules() {
        boolean checkRulesSelf = checkRulesSelf(null);
        InstallPiece visualParent = getVisualParent();
        if (visualParent != null) {
            if (!checkRulesSelf || (!(visualParent instanceof Installer) && !getVisualParent().checkRules())) {
                return false;
            }
            return true;
        }
        return checkRulesSelf;
    }

    /**
     * All rules must pass (logical AND); missing feature permission fails first, no rules passes,
     * and null entries are skipped. The table is handed to each rule unchanged and may be null.
     */
    public boolean checkRulesSelf(Hashtable hashtable) {
        if (!hasInstallPermissions()) {
            return false;
        }
        Enumeration rules = getRules();
        if (rules == null) {
            return true;
        }
        while (rules.hasMoreElements()) {
            Rule rule = (Rule) rules.nextElement();
            if (rule != null && !rule.checkSelf(hashtable)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Own rules must pass and at least one install parent must be an Installer or itself pass
     * recursively. A node with no install parents fails, so an unlinked piece never installs.
     */
    public boolean evalInstallRules(Hashtable hashtable) {
        if (!hasInstallPermissions()) {
            return false;
        }
        if (!checkRulesSelf(hashtable)) {
            return false;
        }
        Enumeration installParents = getInstallParents();
        if (installParents == null) {
            return false;
        }
        while (installParents.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) installParents.nextElement();
            if ((installPiece instanceof Installer) || installPiece.evalInstallRules(hashtable)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasInstallPermissions() {
        return Installer.featureIsEnabled(this.FEATURE_SET);
    }

    public void setNodeExpanded(boolean expanded) {
        this.nodeExpanded = expanded;
    }

    public boolean isNodeExpanded() {
        return this.nodeExpanded;
    }

    /**
     * Marks the owning installer as needing both save and build; a detached piece changes nothing.
     */
    public void setDirtyFlags() {
        Installer installer = getInstaller();
        if (installer == null) {
            return;
        }
        installer.setSaveDirty(true);
        installer.setBuildDirty(true);
    }

    /**
     * Recurses into visual children; a null table zips every child unfiltered, otherwise children
     * whose rules fail are skipped with their subtrees. Failures are printed and rethrown, ending
     * the walk.
     */
    public void zipTo(ZipLayer zipLayer, Hashtable hashtable) throws Exception {
        Enumeration visualChildren = getVisualChildren();
        if (visualChildren == null) {
            return;
        }
        while (visualChildren.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) visualChildren.nextElement();
            try {
                if (hashtable == null || installPiece.checkRulesSelf(hashtable)) {
                    installPiece.zipTo(zipLayer, hashtable);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Zips this node's custom code first, then that of children whose rules pass against the
     * table, which here is used even when null. IO failures are printed and rethrown.
     */
    public void zipCustomCode(ZipEngine zipEngine, Hashtable hashtable) throws IOException {
        zipCustomCodeSelf(zipEngine);
        Enumeration visualChildren = getVisualChildren();
        if (visualChildren == null) {
            return;
        }
        while (visualChildren.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) visualChildren.nextElement();
            try {
                if (installPiece.checkRulesSelf(hashtable)) {
                    installPiece.zipCustomCode(zipEngine, hashtable);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    public void zipCustomCodeSelf(ZipEngine zipEngine) throws IOException {
    }

    public String[] getExternalizedProperties() {
        return null;
    }

    /**
     * Returns "" when there is no installer or property loader. The empty-string check comes first
     * so a null cache is tested safely before any call on it.
     */
    public final String getExternalID() {
        if (getInstaller() == null || getInstaller().getExternalPropertyLoader() == null) {
            return "";
        }
        if ("".equals(this.externalIdCache) || this.externalIdCache == null || this.externalIdCache.equals("null")) {
            this.externalIdCache = getInstaller().getExternalPropertyLoader().getExternalID((ScriptObject) this);
        }
        return this.externalIdCache;
    }

    public final void setExternalID(String externalID) {
        this.externalIdCache = externalID;
    }

    /**
     * For each externalized property, reads the value under "<externalID>.<property>" and passes
     * it to a public one-String setter named by capitalizing the first letter, so "title" calls
     * setTitle. Locale.ENGLISH keeps that capitalization the same in every default locale. Missing
     * values are skipped; a missing setter is logged and the loop goes on.
     */
    public void loadMyExternalProperties() {
        String[] externalizedProperties = getExternalizedProperties();
        if (externalizedProperties == null) {
            return;
        }
        for (int i = 0; i < externalizedProperties.length; i++) {
            String value = getInstaller().getExternalPropertyLoader().getProperty(getExternalID() + "." + externalizedProperties[i]);
            if (value != null) {
                String propertyName = externalizedProperties[i].substring(0, 1).toUpperCase(Locale.ENGLISH) + externalizedProperties[i].substring(1);
                try {
                    Method method = getClass().getMethod("set" + propertyName, String.class);
                    method.invoke(this, new Object[] {value});
                } catch (Exception e) {
                    System.err.println("InstallPiece.getExternalizedProperties: method set" + propertyName + " not found for " + getClass());
                }
            }
        }
    }

    /**
     * Reads each property through its no-argument getter, which must return a String, and stores
     * it under "<externalID>.<property>". When the getter is missing or fails, the error is logged
     * and null is still stored.
     */
    public void saveMyExternalProperties() {
        String[] externalizedProperties = getExternalizedProperties();
        if (externalizedProperties == null) {
            return;
        }
        for (int i = 0; i < externalizedProperties.length; i++) {
            String value = null;
            String propertyName = externalizedProperties[i].substring(0, 1).toUpperCase(Locale.ENGLISH) + externalizedProperties[i].substring(1);
            try {
                Method method = getClass().getMethod("get" + propertyName, new Class[0]);
                value = (String) method.invoke(this, new Object[0]);
            } catch (Exception e) {
                System.err.println("InstallPiece.getExternalizedProperties: method get" + propertyName + " not found for " + getClass());
            }
            getInstaller().getExternalPropertyLoader().setProperty(getExternalID() + "." + externalizedProperties[i], value);
        }
    }

    /**
     * Loads this node's properties, then each visual descendant's, only when plugin localization
     * is enabled as a feature; otherwise nothing is loaded.
     */
    public void loadAllExternalProperties() {
        if (Installer.featureIsEnabled(Installer.FEATURE_PLUGIN_LOCALIZATION)) {
            loadMyExternalProperties();
            Enumeration visualChildren = getVisualChildren();
            if (visualChildren == null) {
                return;
            }
            while (visualChildren.hasMoreElements()) {
                ((InstallPiece) visualChildren.nextElement()).loadAllExternalProperties();
            }
        }
    }

    /**
     * Saves this node's externalized properties, then recurses through each visual child.
     */
    public void saveAllExternalProperties() {
        saveMyExternalProperties();
        Enumeration visualChildren = getVisualChildren();
        if (visualChildren == null) {
            return;
        }
        while (visualChildren.hasMoreElements()) {
            ((InstallPiece) visualChildren.nextElement()).saveAllExternalProperties();
        }
    }

    public String getVariant() {
        return this.variant;
    }

    public boolean isCopyable() {
        return true;
    }
}
