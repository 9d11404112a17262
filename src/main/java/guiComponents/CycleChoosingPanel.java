/*
 * A horizontal scroll bar with a caption lets the user pick a measurement cycle. Each move updates
 * the caption and tells the grouping panel to show its timewise blanks for that cycle as a
 * zero-based index. The cycle count has to be stored before the layout is built, because the
 * scroll bar's size is derived from it.
 */
package guiComponents;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/*
 * Class to choose which cycle graphically is displayed
 * 
 * 
 */
public class CycleChoosingPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private int numberOfCycles;
	private Color backgroundColor = Color.WHITE;
	private JScrollBar cycleChooser;
	private JLabel scrollerHelp;
	private int activeCycle = 0;
	private GroupingPanel groupingPanel;	//Pointer to panel where info about timecourse blanks are shown graphically
	
	public CycleChoosingPanel(int numberOfCycles, GroupingPanel groupingPanel){ 
		this.numberOfCycles = numberOfCycles;
		this.groupingPanel = groupingPanel;
		initializeLayout();
	}
	private void initializeLayout() {
		setLayout(new GridBagLayout());
		setBounds(365, 500, 785, 200);
		setPreferredSize(new Dimension(785,50));
		setMinimumSize(new Dimension(785,50));
		setDoubleBuffered(true);
		setBackground(this.backgroundColor);
		setOpaque(true);
		
		initializeCycleChooser();
		initializeInfoLabel();
		
		addAll();
		updateGraphics();
	}
	
	private void initializeCycleChooser(){
			this.cycleChooser = new JScrollBar();
			this.cycleChooser.setUnitIncrement(1);
			this.cycleChooser.setPreferredSize(new Dimension(400,17));
			this.cycleChooser.setBounds(0,25,720,17);
			this.cycleChooser.setOpaque(true);
			this.cycleChooser.setOrientation(JScrollBar.HORIZONTAL);
			this.cycleChooser.setBlockIncrement(1);
			// This uses integer division, so with 10 cycles the thumb spans 720 / 10 = 72 units. A
			// cycle count of zero throws ArithmeticException.
			this.cycleChooser.setVisibleAmount(720/this.numberOfCycles);
			
			// The thumb size is added to the maximum so the value can reach numberOfCycles. With
			// 10 cycles the maximum of 82 minus the extent of 72 leaves values 1 to 10.
			this.cycleChooser.setMaximum(this.cycleChooser.getVisibleAmount()+this.numberOfCycles);
			this.cycleChooser.setMinimum(1);
			this.cycleChooser.addAdjustmentListener(new AdjustmentListener(){
				@Override
				public void adjustmentValueChanged(AdjustmentEvent event) {//Show chosen cycle and update blanks view to it
					scrollerHelp.setText("Choose the measurement cycle        Current cycle : " + event.getValue());
					// Scroll values start at 1 while cycles are indexed from 0, hence the
					// subtraction.
					activeCycle = event.getValue()-1;
					groupingPanel.updateTimewiseBlanksViewToCycle(activeCycle);
				}
			});
			
	}
	
	private void initializeInfoLabel(){
		// The caption starts at cycle 1 to match the scroll bar's minimum. No adjustment event has
		// fired yet, because the listener was added after the range was set.
		this.scrollerHelp = new JLabel("Choose the measurement cycle        Current cycle : 1");
		scrollerHelp.setHorizontalAlignment(JLabel.LEFT);
		scrollerHelp.setPreferredSize(new Dimension(400,16));
		scrollerHelp.setBounds(0,0,400,16);
		scrollerHelp.setOpaque(true);
		
		scrollerHelp.setBackground(Color.WHITE);//TODO Set background color for these labels!
	}
	
	private void addAll() {
		
		GridBagConstraints c = new GridBagConstraints();
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 1;
		c.weighty = 0.3; //assign 30% to the cycle chooser
		add(cycleChooser, c);
		
		// The label takes row 0, above the scroll bar in row 1, even though it is added second.
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.weighty = 0.7;
		add(scrollerHelp,c);
	}
	
	private void updateGraphics(){
		repaint();
		revalidate();
	}
	
	public int getNumberOfCycles(){
		return this.numberOfCycles;
	}
	
}
