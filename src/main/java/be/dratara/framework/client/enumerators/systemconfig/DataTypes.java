/*
 * Lists data types by code, from scalars such as Integer and Date to entity types and their list
 * forms. The codes are sequential identifiers, not bit flags, and most entity types sit next to a
 * List variant that has the following code. Every translation key is -1, so getTranslationKey
 * carries no label for any of them.
 */
package be.dratara.framework.client.enumerators.systemconfig;

import be.dratara.framework.client.enumerators.TranslationEnum;

public enum DataTypes implements TranslationEnum {
		Unknown(0,-1),
		/**
		 * Inside this enum, the simple names Integer and Character used as expressions resolve to
		 * these constants. A call such as Integer.parseInt here therefore needs java.lang.Integer
		 * written out.
		 */
		Integer(1,-1),
		Logical(2,-1),
		Character(3,-1),
		Decimal(4,-1),
		Appearance(5,-1),
		/**
		 * Code 6 is unused, so fromValue(6) throws.
		 */
		Absent(7,-1),
		AbsentList(8,-1),
		Date(9,-1),
		DateTime(10,-1),
		DayModel(11,-1),
		DayModelList(12,-1),
		DateViewType(13,-1),
		Time(14,-1),
		ThreeState(15,-1),
		Register(16,-1),
		RegisterList(17,-1),
		CompensationType(18,-1),
		CompensationTypeList(19,-1),
		BalanceAbsent(20,-1),
		BalanceAbsentList(21,-1),
		Jobtrip(22,-1),
		JobtripList(23,-1),
		TimeZone(24,-1),
		TimeSlotInterval(25,-1),
		Organogram(26,-1),
		ShiftTypeList(27,-1),
		/**
		 * ShiftTypeList comes before ShiftType here, the reverse of the single-then-list order
		 * used by most pairs.
		 */
		ShiftType(28,-1),
		Constraint(29,-1),
		ConstraintList(30,-1),
		Terminal(31,-1),
		TerminalList(32,-1),
		AggregateModel(33,-1),
		AggregateModelList(34,-1),
		CostCenter(35,-1),
		CostCenterList(36,-1),
		ErrorBaseList(37,-1),
		Customer(38,-1),
		CustomerList(39,-1),
		FilePath(40,-1),
		SkillType(41,-1),
		SkillTypeList(42,-1),
		AccessCategory(43,-1),
		AccessCategoryList(44,-1),
		AccessReader(45,-1),
		AccessReaderList(46,-1),
		AccessLocation(47,-1),
		AccessLocationList(48,-1),
		Counter(49,-1),
		CounterList(50,-1),
		PayCode(51,-1),
		PayCodeList(52,-1),
		HeadLinkupCode(53,-1),
		HeadLinkupCodeList(54,-1),
		SubLinkupCode(55,-1),
		SubLinkupCodeList(56,-1),
		Product(57,-1),
		ProductList(58,-1),
		Operation(59,-1),
		OperationList(60,-1),
		Order(61,-1),
		OrderList(62,-1),
		ReportBase(63,-1),
		ReportBaseList(64,-1),
		ReportTemplate(65,-1),
		ReportTemplateList(66,-1),
		PlanningRoster(67,-1),
		PlanningRosterList(68,-1),
		DatabaseConnection(69,-1),
		LanguageList(70,-1),
		Skill(71,-1),
		SkillList(72,-1),
		CalendarView(73,-1),
		CalendarViewList(74,-1),
		Category(75,-1),
		CategoryList(76,-1),
		Position(77,-1),
		PositionList(78,-1),
		WorkGroup(79,-1),
		WorkGroupList(80,-1),
		PersonnelType(81,-1),
		PersonnelTypeList(82,-1),
		MailServerSettings(83,-1),
		/**
		 * Code 84 is skipped between MailServerSettings and Selection.
		 */
		Selection(85,-1),
		SelectionList(86,-1),
		SecurityRole(87,-1),
		SecurityRoleList(88,-1),
		DayTypes(89,-1),
		PayrollCompany(90,-1),
		PaymentType(91,-1),
		CalculationStatus(92,-1),
		CalculationStatusList(93,-1),
		ErrorFilterList(94,-1),
		/**
		 * PayrollCompanyList takes 95 rather than the code right after PayrollCompany (90).
		 */
		PayrollCompanyList(95,-1),
		PlanningPeriodDefinitionList(96,-1),
		ThirdParty(97,-1),
		ThirdPartyList(98,-1),
		RequestRule(99, -1),
		RequestRuleList(100, -1),
		Card(101,-1),
		CardList(102, -1),
		Scenario(103,-1),
		ScenarioList(104,-1),
		/**
		 * Codes 105 and 106 are unused, so fromValue throws for both.
		 */
		AccessRole(107,-1),
		AccessRoleList(108,-1),
		SecurityProfile(109,-1),
		SecurityProfileList(110,-1);
		
	
		private final int value;	
		private final int translationKey;
		
		private DataTypes(int value, int translationKey) {
			this.value = value;
			this.translationKey = translationKey;
		}
		
		public int getValue() {
			return value;
		}
		
		public int getTranslationKey() {
			return translationKey;
		}
		
		/**
		 * Each call copies the array from values() and scans the constants in order, and an
		 * unlisted code throws.
		 */
		public static DataTypes fromValue( int code ) {
			for(DataTypes r: values()) {
				if ( r.value == code ) return r;
			}
			
			throw new IllegalArgumentException("Invalid status type code: "  + code);
		}
}
