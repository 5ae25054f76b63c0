// Stands in for InstallAnywhere's UninstallerWizard: the uninstaller's window with its intro, progress and final
// views; Next starts the uninstall, Done (and Cancel, or closing the window) ends the uninstaller.
package unnamed;

import com.zerog.ia.uninstaller.UnInstaller;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class UninstallerWizard implements ActionListener {
    private static UninstallerWizard instance;

    public WizardFrame frame = new WizardFrame();
    public IntroPanel introPanel = new IntroPanel();
    public ProgressPanel progressPanel = new ProgressPanel();
    public FinalPanel finalPanel = new FinalPanel();
    public WizardButton nextButton = new WizardButton(ButtonLabels.next);
    private Button cancelButton = new Button(ButtonLabels.cancel);
    private UnInstaller uninstaller;
    private Component view;
    private boolean started = false;

    public static synchronized UninstallerWizard getInstance() {
        if (instance == null) {
            instance = new UninstallerWizard();
        }
        return instance;
    }

    private UninstallerWizard() {
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(nextButton);
        frame.add(buttons, BorderLayout.SOUTH);
        nextButton.addActionListener(this);
        cancelButton.addActionListener(this);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                uninstaller.exit(1);
            }
        });
    }

    public void setUninstaller(UnInstaller uninstaller) {
        this.uninstaller = uninstaller;
    }

    public void showPanel(Component next) {
        if (view != null) {
            frame.remove(view);
        }
        view = next;
        frame.add(view, BorderLayout.CENTER);
        frame.validate();
        if (!frame.isShowing()) {
            frame.setSize(560, 400);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        }
        frame.repaint();
    }

    // Next starts the uninstall and shows its progress; once done, it ends the uninstaller
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            uninstaller.exit(1);
        } else if (started) {
            uninstaller.exit(0);
        } else {
            started = true;
            nextButton.setEnabled(false);
            cancelButton.setEnabled(false);
            showPanel(progressPanel);
            uninstaller.startWorker();
        }
    }

    public class WizardFrame extends Frame {
        WizardFrame() {
            super(LocalizedStrings.get("UnInstallerFrame.titleStr"));
            setLayout(new BorderLayout(10, 10));
        }

        // 1 Cancel and Next, 2 Done only
        public void setButtonMode(int mode) {
            cancelButton.setVisible(mode != 2);
            validate();
        }
    }

    public static class IntroPanel extends Panel {
        private Label product = new Label("");

        public void setProductName(String name) {
            product.setText("   " + name);
        }

        public Component getIntroView() {
            removeAll();
            setLayout(new BorderLayout(10, 10));
            Panel top = new Panel(new GridLayout(0, 1));
            Label about = new Label(LocalizedStrings.get("UIntro.aboutLbl"));
            about.setFont(new Font("Dialog", Font.BOLD, 14));
            top.add(about);
            top.add(product);
            add(top, BorderLayout.NORTH);
            TextArea info = new TextArea(LocalizedStrings.get("UIntro.infoStr"), 4, 50, TextArea.SCROLLBARS_NONE);
            info.setEditable(false);
            add(info, BorderLayout.CENTER);
            return this;
        }
    }

    public static class FinalPanel extends Panel {
        private String[] remaining = new String[0];

        public void setRemainingFiles(String[] files) {
            remaining = files;
        }

        public Component getFinalView() {
            removeAll();
            setLayout(new BorderLayout(10, 10));
            Panel top = new Panel(new GridLayout(0, 1));
            Label complete = new Label(LocalizedStrings.get("UFinal.completeLbl"));
            complete.setFont(new Font("Dialog", Font.BOLD, 14));
            top.add(complete);
            top.add(new Label(LocalizedStrings.get(remaining.length > 0 ? "UFinal.someFilesStr" : "UFinal.allFilesStr")));
            add(top, BorderLayout.NORTH);
            if (remaining.length > 0) {
                List files = new List(8);
                for (int i = 0; i < remaining.length; i++) {
                    files.add(remaining[i]);
                }
                add(files, BorderLayout.CENTER);
            }
            return this;
        }
    }
}
