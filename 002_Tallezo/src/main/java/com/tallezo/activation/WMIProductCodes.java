/*
 * Maps an integer product code to a fixed display name through one static lookup that holds no
 * state, so calls can come in any order. Each known code hits an exact case in a single switch,
 * which sets the name and breaks. Every other int, including negatives and the gaps between listed
 * codes, reaches the default branch and yields the literal UNKNOWN. The result is never null or
 * empty, and no listed case maps to UNKNOWN, so a caller can compare with that string to spot an
 * unmapped code.
 */
package com.tallezo.activation;

/**
 * Provide product names associated to product codes.
 */
public final class WMIProductCodes
{

    /**
     * Returns a name for a specified product code
     * @param iproductCode the interger representing the products unique code.
     * @return the name of the product (normally includes version)
     */
    public static String getName(int iproductCode) {
        
        // The empty starting value is always replaced before the return, because every path
        // through the switch, default included, assigns this variable; an empty string is
        // therefore never handed back.
        String sproductName = "";
        // Matching is by exact equality on the int, with no range check or arithmetic. Each case
        // assigns one name and ends in break, so none falls through into the next. Cases appear in
        // ascending code order, but the codes are not contiguous, and a missing number behaves
        // exactly like an out-of-range value.
        switch (iproductCode){
        
        // 100 is the lowest listed code, so any smaller input, such as 0 or -1, goes straight to
        // the default branch.
        case 100:
            sproductName = "Maple 10";    break;
        case 101:
            sproductName = "Maple 11";    break;
        case 102:
            sproductName = "AEM Ebook";    break;
        case 103:
            sproductName = "AEM Student Manual";    break;
        case 104:
            sproductName = "AEM Complete Solution Manual";    break;
        case 105:
            sproductName = "DynaFlexPro";    break;
        case 106:
            sproductName = "BlockBuilder for Simulink";    break;
        case 107:
            sproductName = "Pricing Derivative Securities";    break;
        case 108:
            sproductName = "Maple NAG-Connector";    break;
        case 109:
            sproductName = "Maple Toolbox for MATLAB";    break;
        case 110:
            sproductName = "DynaFlexPro/Tire";    break;
        case 111:
            sproductName = "Math Survival Kit";    break;
        case 112:
            sproductName = "BlockBuilder for Modelica";    break;
        // Code 113 has no case, so getName(113) returns UNKNOWN even though 112 and 114 both map
        // to names. From 114 up to 247 every integer has its own case, so any value in that span
        // yields a real name.
        case 114:
            sproductName = "AEM - Approximation of Discrete Data";    break;
        case 115:
            sproductName = "AEM - BV Problems ODE";    break;
        case 116:
            sproductName = "AEM - BV Problems PDE";    break;
        case 117:
            sproductName = "AEM - Calculus of Variations";    break;
        case 118:
            sproductName = "AEM - Complex Variables";    break;
        case 119:
            sproductName = "AEM - Eigenvalue Problem";    break;
        case 120:
            sproductName = "AEM - Fourier Series";    break;
        case 121:
            sproductName = "AEM - Interpolation";    break;
        case 122:
            sproductName = "AEM - Intro to ODEs";    break;
        case 123:
            sproductName = "AEM - Matrix Factorization";    break;
        case 124:
            sproductName = "AEM - Num Differentiation & Integration";    break;
        case 125:
            sproductName = "AEM - Numerical Methods";    break;
        case 126:
            sproductName = "AEM - ODEs";    break;
        case 127:
            sproductName = "AEM - Systems of Equations";    break;
        case 128:
            sproductName = "AEM - Transform Techniques";    break;
        case 129:
            sproductName = "AEM - Vector Calculus";    break;
        case 130:
            sproductName = "BlockBuilder - Maple 11";    break;
        case 131:
            sproductName = "Database Connector - Maple 11";    break;
        case 132:
            sproductName = "Global Optimization - Maple 11";    break;
        case 133:
            sproductName = "MTM - Maple 11";    break;
        case 134:
            sproductName = "Maple - NAG Connector - Maple 11";    break;
        case 135:
            sproductName = "Block Importer for Maple 11";   break;
        case 136:
            sproductName = "Math Survival Kit Maple 11";    break;
        case 137:
            sproductName = "Financial Toolbox for Maple";    break;
        case 138:
            sproductName = "DynaFlexPro 11";    break;
        case 139:
            sproductName = "DynaFlexProTire 11";    break;
        case 140:
            sproductName = "AEM E-Book 11";    break;
        case 141:
            sproductName = "AEM Student Manual 11";    break;
        case 142:
            sproductName = "AEM Complete Solution Manual 11";    break;
        case 143:
            sproductName = "Pricing Derivative Securities 11";    break;
        case 144:
            sproductName = "Essays in Portfolio Management 11";    break;
        case 145:
            sproductName = "Calcul formel avec Maple";    break;
        case 146:
            sproductName = "Methodes d'analyse numerique";    break;
        case 147:
            sproductName = "Methodes pratiques de la statistique";    break;
        case 148:
            sproductName = "DynaFlexPro 3.0";    break;
        case 149:
            sproductName = "DynaFlexProTire 3.0";    break;
        // Several later codes reuse an earlier entry's title with a trailing number added (compare
        // 106 with 155, or 105 with 138), so the code, not a title prefix, tells such entries
        // apart.
        case 150:
            sproductName = "Maple 12";    break;
        case 151:
            sproductName = "Maple Grid";    break;
        case 152:
            sproductName = "Maple Toolbox for Matlab 12";    break;
        case 153:
            sproductName = "Global Optimization Toolbox 12";    break;
        case 154:
            sproductName = "Financial Modeling Toolbox 12";    break;
        case 155:
            sproductName = "BlockBuilder for Simulink 12";    break;
        case 156:
            sproductName = "BlockImporter for Simulink 12";    break;
        case 157:
            sproductName = "NAG Connector 12";    break;
        case 158:
            sproductName = "Grid Computing Toolbox 12";    break;
        case 159:
            sproductName = "AEM E-Book 12";    break;
        case 160:
            sproductName = "AEM Complete Manual 12";    break;
        case 161:
            sproductName = "AEM Student Manual 12";    break;
        case 162:
            sproductName = "MapleSim";    break;
        case 163:
            sproductName = "MapleNet 12";    break;
        // Codes 164 to 180 form one consecutive block of seventeen titles, and 196 to 212 repeat
        // the same titles in the same order under a different prefix. The two blocks line up with
        // an offset of 32, so 170 and 202 name the same topic, as do 180 and 212.
        case 164:
            sproductName = "AEM12 Approx. of Discrete Data";    break;
        case 165:
            sproductName = "AEM12 BVP Ordinary Diff. Equations";    break;
        case 166:
            sproductName = "AEM12 BVP Partial Diff. Equations";    break;
        case 167:
            sproductName = "AEM12 Calculus of Variations";    break;
        case 168:
            sproductName = "AEM12 Complex Variables";    break;
        case 169:
            sproductName = "AEM12 The Eigenvalue Problem";    break;
        case 170:
            sproductName = "AEM12 Fourier Series";    break;
        case 171:
            sproductName = "AEM12 Interpolation";    break;
        case 172:
            sproductName = "AEM12 Intro Ord. Diff Equation";    break;
        case 173:
            sproductName = "AEM12 Matrix Factorization";    break;
        case 174:
            sproductName = "AEM12 Numeric Diff & Integrate";    break;
        case 175:
            sproductName = "AEM12 Numerical Methods";    break;
        case 176:
            sproductName = "AEM12 Ordinary Diff. Equations";    break;
        case 177:
            sproductName = "AEM12 Systems of Equations";    break;
        case 178:
            sproductName = "AEM12 Transform Tech. for BVP";    break;
        case 179:
            sproductName = "AEM12 Vector Calculus";    break;
        case 180:
            sproductName = "AEM12 The Laplace Transform";   break;
        case 181:
            sproductName = "Maple T.A. 4.0";   break;
        case 182:
            sproductName = "Pricing Derivatives Securities 12";   break;
        case 183:
            sproductName = "Essays in Port Mgmt 12";   break;
        case 184:
            sproductName = "Maple 13";   break;
        case 185:
            sproductName = "Maple Toolbox for Matlab 13";   break;
        case 186:
            sproductName = "BlockImporter 13";   break;
        case 187:
            sproductName = "Global Optimization Toolbox 13";   break;
        case 188:
            sproductName = "AEM E-Book 13";   break;
        case 189:
            sproductName = "AEM Complete Manual 13";   break;
        case 190:
            sproductName = "AEM Student Manual 13";   break;
        case 191:
            sproductName = "Financial Modeling Toolbox 13";   break;
        case 192:
            sproductName = "Grid Computing Toolbox 13";   break;
        case 193:
            sproductName = "Maple-NAG Connector 13";   break;
        case 194:
            sproductName = "Essays in Portfolio Mgmt 13";   break;
        case 195:
            sproductName = "Pricing Derivatives Securities 13";   break;
        case 196:
            sproductName = "AEM13 Approx. of Discrete Data";   break;
        case 197:
            sproductName = "AEM13 BVP Ord. Diff. Equations"; break;
        case 198:
            sproductName = "AEM13 BVP Par. Diff. Equations";   break;
        case 199:
            sproductName = "AEM13 Calculus of Variations";   break;
        case 200:
            sproductName = "AEM13 Complex Variables";   break;
        case 201:
            sproductName = "AEM13 The Eigenvalue Problem";   break;
        case 202:
            sproductName = "AEM13 Fourier Series";   break;
        case 203:
            sproductName = "AEM13 Interpolation";   break;
        case 204:
            sproductName = "AEM13 Intro Ord. Diff Equation";   break;
        case 205:
            sproductName = "AEM13 Matrix Factorization";   break;
        case 206:
            sproductName = "AEM13 Numeric Diff & Integrate"; break;
        case 207:
            sproductName = "AEM13 Numerical Methods";   break;
        case 208:
            sproductName = "AEM13 Ordinary Diff. Equations";   break;
        case 209:
            sproductName = "AEM13 Systems of Equations";   break;
        case 210:
            sproductName = "AEM13 Transform Tech. for BVP";   break;
        case 211:
            sproductName = "AEM13 Vector Calculus";   break;
        case 212:
            sproductName = "AEM13 The Laplace Transform";   break;
        case 213:
            sproductName = "MapleSim Connectivity Toolbox";   break;
        case 214:
            sproductName = "MapleSim 2.0";   break;
        case 215:
            sproductName = "Math Survival Kit 13";   break;
        case 216:
            sproductName = "MapleSim Connectivity Toolbox 2.0";   break;
        case 217:
            sproductName = "MapleNet 13";   break;
        case 218:
            sproductName = "Maple T.A. 5.0";   break;
        case 219:
            sproductName = "Maple 14";   break;
        case 220:
            sproductName = "MapleSim Connectivity Toolbox 3.0";
            break;
        case 221:
            sproductName = "MapleSim 3";
            break;
        // The extra leading space before this assignment has no effect; it is still the body of
        // case 222.
        case 222:
             sproductName = "MapleSim LabVIEW Connector3";
            break;
        case 223:
            sproductName = "MapleSim Connector3";
            break;    
        case 224:
            sproductName = "MapleSim 4";
            break;
        case 225:
            sproductName = "MapleSim 3 Control Design";
            break;
        case 226:
            sproductName = "MapleSim Tire Component Library";
            break;
        case 227:
            sproductName = "AEM eBook 14";
            break;
        case 228:
            sproductName = "AEM Solution Manual 14";
            break;
        case 229:
            sproductName = "AEM Complete Solution Manual 14";
            break;
        case 230:
            sproductName = "Block Importer 14";
            break;
        case 231:
            sproductName = "MapleNet 14";
            break;
        case 232:
            sproductName = "Essays in Portfolio Management 14";
            break;
        case 233:
            sproductName = "Pricing Derivatives Securities 14";
            break;
        case 234:
            sproductName = "Financial Modeling Toolbox 14";
            break;
        case 235:
            sproductName = "Global Optimization Toolbox 14";
            break;
        case 236:
            sproductName = "Grid Computing Toolbox 14";
            break;
        case 237:
            sproductName = "Math Survival Kit 14";
            break;
        case 238:
            sproductName = "MapleSim 4 Connector";
            break;
        case 239:
            sproductName = "MapleSim 4 Control Design Toolbox";
            break;
        case 240:
            sproductName = "MapleSim 4 Connector for Labview";
            break;
        case 241:
            sproductName = "MapleSim 4 ZIPC Connector";
            break;
        case 242:
            sproductName = "MapleSim 4 Modelon Hydraulics";
            break;
        case 243:
            sproductName = "MapleSim 3 Connector";
            break;
        case 244:
            sproductName = "MapleSim 3 Connector for LabVIEW and VeriStand";
            break;
        case 245:
            sproductName = "MapleSim 4 Tire Component Library";
            break;
        case 246:
            sproductName = "Maple T.A. 6";
            break;
        // 247 ends the unbroken run that began at 114. Codes 248 through 255 have no case and
        // return UNKNOWN, and the next mapped code is 256.
        case 247:
            sproductName = "Maple 15";
            break;
        case 256:
            sproductName = "Block Importer 15";
            break;
        case 257:
            sproductName = "Global Optimization Toolbox 15";
            break;
        case 258:
            sproductName = "Financial Modeling Toolbox 15";
            break;
        // 256 through 259 are consecutive, and 259 is the last code before the next gap.
        case 259:
            sproductName = "Grid Computing Toolbox 15";
            break;    
            
        // Nothing from 260 to 346 is listed, so all of those values fall to default; the table
        // resumes at 347.
        case 347:
            sproductName = "Maple 16";
            break;
        // 348 and 349 are absent, while 350 through 357 are consecutive.
        case 350:
            sproductName = "MapleSim 6";
            break;
        case 351:
            sproductName = "MapleSim 6 Connector";
            break;
        case 352:
            sproductName = "MapleSim 6 Connector for LabVIEW and Veristand";
            break;
        case 353:
            sproductName = "MapleSim 6 Control Design Toolbox";
            break;    
        case 354:
            sproductName = "MapleSim 6 Tire Library";
            break;        
        case 355:
            sproductName = "MapleSim 6 Connector for dSPACE Systems";
            break;
        case 356:
            sproductName = "Block Importer 16";
            break;
        case 357:
            sproductName = "Global Optimization Toolbox 16";
            break;
        // 358 has no case, so it returns UNKNOWN while its neighbours 357 and 359 map to names.
        case 359:
            sproductName = "Grid Computing Toolbox 16";
            break;
        // 360 through 365 are unlisted and fall to default.
        case 366:
            sproductName = "MapleSim 6 Driveline Library";
            break;
        case 367:
            sproductName = "MapleSim 6 FMI Connector";       
            break;
        // 368 is skipped between the 367 and 369 cases.
        case 369:
            sproductName = "MapleSim 6 Connector for B & R Automation Studio"; 
            break;
        case 370:
            sproductName = "MapleSim 6 Connector for VI-CarRealTime";    
            break;
        // 371 is unlisted, and 372 is the highest code in the table, so every larger value, up to
        // Integer.MAX_VALUE, returns UNKNOWN.
        case 372:
            sproductName = "MapleSim 6 Hydraulics Library From Modelon";
            break;

            
        // Catches every int not named above, including all gaps and out-of-range values; without
        // this branch those inputs would return the empty starting string.
        default:
            sproductName = "UNKNOWN";
            break;
       }

        // Each possible result is a compile-time string literal, so the same code always returns
        // the same interned String instance.
        return (sproductName);
    }
}
